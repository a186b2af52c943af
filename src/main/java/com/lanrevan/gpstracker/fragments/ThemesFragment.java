/*
 * Lets the user pick one of six colour themes. Each theme button saves its choice into the stored
 * defaults and applies the matching theme resource to the activity. It then posts updateUI, which
 * reads colours from the activity theme and repaints the toolbar, the themes table and the
 * navigation header. Each button is painted with its own theme's gradient, so it previews that
 * theme whatever the current one is.
 */
package com.lanrevan.gpstracker.fragments;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.common.Defaults;
import com.lanrevan.gpstracker.common.Theme;
import com.lanrevan.gpstracker.common.Utils;

public class ThemesFragment extends GpsTrackerFragment implements IFragmentDetails {

	private Button orangeThemeButton;
	private Button greenThemeButton;
	private Button blueThemeButton;
	private Button pinkThemeButton;
	private Button purpleThemeButton;
	private Button yellowThemeButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		return inflater.inflate(R.layout.themes_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Utils.updateTitle(activity, getString(R.string.themes));

		// Looked up through getView(), which is already set when onViewCreated runs.
		blueThemeButton = getView().findViewById(R.id.blue_theme);
		blueThemeButton.setOnClickListener(v -> saveTheme(Theme.Blue));
		
		greenThemeButton = getView().findViewById(R.id.green_theme);
		greenThemeButton.setOnClickListener(v -> saveTheme(Theme.Green));
		
		pinkThemeButton = getView().findViewById(R.id.pink_theme);
		pinkThemeButton.setOnClickListener(v -> saveTheme(Theme.Pink));
		
		orangeThemeButton = getView().findViewById(R.id.orange_theme);
		orangeThemeButton.setOnClickListener(v -> saveTheme(Theme.Orange));
		
		purpleThemeButton = getView().findViewById(R.id.purple_theme);
		purpleThemeButton.setOnClickListener(v -> saveTheme(Theme.Purple));
		
		yellowThemeButton = getView().findViewById(R.id.yellow_theme);
		yellowThemeButton.setOnClickListener(v -> saveTheme(Theme.Yellow));

		setButtonThemes();
	}

	/**
	 * Order matters: the choice is persisted, then applied with setTheme, and only after that are
	 * colours read in updateUI.
	 */
	private void saveTheme(Theme theme) {
		Defaults defaults = Utils.initializeDefaults(activity);
		defaults.setTheme(theme.toString());
		Utils.updateDefaults(defaults, activity);

		activity.setTheme(Utils.getTheme(theme.toString()));

		Handler handler = new Handler(Looper.getMainLooper());
		// Posted to the main looper, so updateUI runs after this click handler returns rather than
		// inside it.
		handler.post(this::updateUI);
	}

	private void setButtonThemes() {
		setButtonTheme(Theme.Blue.toString(), blueThemeButton);
		setButtonTheme(Theme.Green.toString(), greenThemeButton);
		setButtonTheme(Theme.Pink.toString(), pinkThemeButton);
		setButtonTheme(Theme.Orange.toString(), orangeThemeButton);
		setButtonTheme(Theme.Purple.toString(), purpleThemeButton);
		setButtonTheme(Theme.Yellow.toString(), yellowThemeButton);
	}
	
	/**
	 * A null theme name or a null gradient from Utils leaves the button's background unchanged;
	 * the gradient gets a 10 dp corner radius converted to pixels.
	 */
	private void setButtonTheme(String theme, Button button) {
		if (theme != null) {
			GradientDrawable buttonTheme = Utils.getGradientDrawable(theme, activity);
			if (buttonTheme != null) {
				buttonTheme.setCornerRadius(Utils.convertDpToPx(activity, 10));
				button.setBackground(buttonTheme);
			}
		}
	}

	private void updateUI() {
		// Reads from the activity theme set in saveTheme; indexes 0, 1 and 2 below follow the
		// order of this attribute array.
		TypedArray themeAttrArray = activity.getTheme().obtainStyledAttributes(new int[]{
				R.attr.backgroundColor,
				R.attr.primaryColor,
				R.attr.secondaryColor
		});

		Utils.updateToolbarTheme(activity);

		try {
			// An attribute missing from the theme yields 0 for its colour.
			int backgroundColor = themeAttrArray.getColor(0, 0);
			int primaryColor = themeAttrArray.getColor(1, 0);
			int secondaryColor = themeAttrArray.getColor(2, 0);

			LinearLayout tableLayout = getView().findViewById(R.id.themes_table);
			tableLayout.setBackgroundColor(backgroundColor);

			LinearLayout linearLayout = activity.findViewById(R.id.nav_header_main);
			// The nav header background must be a GradientDrawable. Colours primary, primary,
			// secondary keep primary over the first half, then blend to secondary. mutate() keeps
			// the change out of the state that later inflations of side_nav_bar share.
			GradientDrawable drawable = (GradientDrawable) linearLayout.getBackground().mutate();
			drawable.setColors(new int[]{primaryColor, primaryColor, secondaryColor});
			linearLayout.setBackground(drawable);

		} finally {
			// Recycled in finally so the TypedArray is released even if a view lookup or the cast
			// throws.
			themeAttrArray.recycle();
		}
	}

	@Override
	public String getName() {
		// A fixed name, returned as the IFragmentDetails name.
		return "ThemesFragment";
	}

	@Override
	public Fragment getFragmentOwner() {
		return this;
	}
}
