/*
 * Settings screen for the upload interval, the delete-all flag and the font size. Starting values
 * come from the launching intent. The save icon switches to its enabled image after any edit, and
 * saving writes a Defaults record to the defaults file. Restore-defaults writes the built-in
 * values but keeps the current theme. Leaving by the back icon or the back key returns the
 * interval, the flag and the font size to the caller as RESULT_OK. updateUI scales the labels to
 * the chosen font size.
 */
package com.lanrevan.gpstracker.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.common.Constants;
import com.lanrevan.gpstracker.common.Defaults;
import com.lanrevan.gpstracker.common.FontSize;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.microlog4android.Logger;
import com.lanrevan.gpstracker.microlog4android.LoggerFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class AdvancedActivity extends AppCompatActivity {

	private static final String TAG = "AdvancedActivity";
	private static final Logger logger = LoggerFactory.getLogger();
	private EditText intervalEditText;
	private ImageView backView;
	private ImageView saveView;
	private AdView adView;
	private int uploadTime;

	private boolean enableDeleteAll;
	private String fontSize;
	private TextView fontSizeLabel;
	private CheckBox enableDeleteBox;
	private TableRow restoreDefaultsRow;
	private TextView titleLabel;
	private TextView secondLabel;
	private TextView intervalLabel;
	private TextView enableDeleteLabel;
	private TextView fontLabel;
	private TextView restoreDefaultsLabel;
	private String theme;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The interval and the flag fall back to the Defaults constants when the extras are
		// absent. fontSize and theme have no fallback and are null if their extras are missing.
		uploadTime = getIntent().getIntExtra("interval_identifier", Defaults.DEFAULT_UPLOAD_TIME);
		enableDeleteAll = getIntent().getBooleanExtra("enable_delete_identifier", Defaults.DEFAULT_ENABLE_DELETE_ALL);
		fontSize = getIntent().getStringExtra("font_size_identifier");
		theme = getIntent().getStringExtra("theme_identifier");

		// The theme is set before setContentView, so the inflated layout uses it.
		setTheme(Utils.getTheme(theme));
		setContentView(R.layout.advanced_activity);

		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		fontLabel = (TextView)findViewById(R.id.font_label);
		enableDeleteLabel = (TextView)findViewById(R.id.enable_delete_label);
		intervalLabel = (TextView)findViewById(R.id.interval_label);
		secondLabel = (TextView)findViewById(R.id.second_label);
		titleLabel = (TextView)findViewById(R.id.title_label);
		restoreDefaultsLabel = (TextView)findViewById(R.id.restore_defaults_label);

		// updateUI reads fontSizeLabel and the other labels. fontSizeLabel is only assigned inside
		// initializeButtonListeners, so this call must come first.
		initializeButtonListeners();
		updateUI();
	}

	/**
	 * Looks up the interactive views, fills them from the current fields and attaches their
	 * handlers. The icon shows the saved or edited state only through its image; clicks on it are
	 * handled either way.
	 */
	private void initializeButtonListeners() {
		backView = (ImageView)findViewById(R.id.backIcon);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnConfigurationToParentActivity();
			}
		});

		saveView = (ImageView)findViewById(R.id.save_button);
		saveView.setImageResource(R.mipmap.save_disabled);
		saveView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The interval is reset to the default before parsing. A non-numeric entry makes
				// Integer.valueOf throw, so uploadTime keeps the default and the error is logged.
				uploadTime = Defaults.DEFAULT_UPLOAD_TIME;

				try {
					// An empty field skips the whole save. No file is written, and the icon still
					// returns to disabled below.
					if(!intervalEditText.getText().toString().isEmpty()) {
						uploadTime = Integer.valueOf(intervalEditText.getText().toString());

						// The checkbox and the font label are read only on a successful save. A
						// typed value of 30, for example, is written with the current checkbox
						// state and label text.
						enableDeleteAll = enableDeleteBox.isChecked();

						fontSize = fontSizeLabel.getText().toString();

						File defaultsFile = new File(Constants.GPS_DEFAULTS_FILE_NAME);
						Defaults defaults = new Defaults(uploadTime, enableDeleteAll, fontSize, theme);
						Utils.writeDefaultsToFile(defaults, defaultsFile);

						logger.info(Utils.formatLog(TAG, "Save preferences. UploadTime=" + uploadTime + ", DeleteAll=" + enableDeleteAll + ", FontSize=" + fontSize + ", Theme=" + theme));

						updateUI();
					}
				} catch (Exception e) {
					logger.error(Utils.formatLog(TAG, "Error parsing upload interval:" + e.getMessage()));
				}

				// This runs after a save, a skipped save or a failed parse alike.
				saveView.setImageResource(R.mipmap.save_disabled);
			}
		});

		intervalEditText = (EditText)findViewById(R.id.interval_text_field);
		// The text is set before the watcher is attached, so filling in the starting value does
		// not enable the save icon.
		intervalEditText.setText(String.valueOf(uploadTime));
		intervalEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				saveView.setImageResource(R.mipmap.save);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

			@Override
			public void afterTextChanged(Editable arg0) {}
		});

		enableDeleteBox = (CheckBox)findViewById(R.id.enable_delete_box);
		// The box is set before its click listener is attached; only user clicks enable the icon.
		enableDeleteBox.setChecked(enableDeleteAll);
		enableDeleteBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveView.setImageResource(R.mipmap.save);
			}
		});

		fontSizeLabel = (TextView)findViewById(R.id.font_size_label);
		fontSizeLabel.setText(fontSize);
		fontSizeLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The option order must match the cases in the switch below: index 0 is Small, 1
				// is Medium, 2 is Large.
				CharSequence options[] = new CharSequence[] {
						FontSize.Small.toString(),
						FontSize.Medium.toString(),
						FontSize.Large.toString()
				};
				
				AlertDialog.Builder builder = new AlertDialog.Builder(AdvancedActivity.this);
				builder.setTitle("Select Font Size");
				builder.setItems(options, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int which) {
						
						// Choosing the second entry gives which = 1, so fontSize becomes Medium's
						// string. The choice is shown on the label, but the font sizes only change
						// after a save.
						switch(which) {
							case 0:
								fontSize = FontSize.Small.toString();
								break;
							case 1:
								fontSize = FontSize.Medium.toString();
								break;
							case 2:
								fontSize = FontSize.Large.toString();
								break;
						}
						
						fontSizeLabel.setText(fontSize);
						
						saveView.setImageResource(R.mipmap.save);
					}
				});
				
				builder.show();
			}
		});

		restoreDefaultsRow = (TableRow)findViewById(R.id.restore_defaults_row);
		restoreDefaultsRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AdvancedActivity.this);

				builder.setIcon(android.R.drawable.ic_menu_revert);
				builder.setTitle("Restore defaults");
				builder.setMessage("Are you sure you want to restore defaults?");

				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						File defaultsFile = new File(Constants.GPS_DEFAULTS_FILE_NAME);
						// Only the interval, the flag and the font size go back to their built-in
						// values. The theme in use is written unchanged.
						Defaults defaults = new Defaults(Defaults.DEFAULT_UPLOAD_TIME, Defaults.DEFAULT_ENABLE_DELETE_ALL, Defaults.DEFAULT_FONT_SIZE, theme);
						Utils.writeDefaultsToFile(defaults, defaultsFile);

						uploadTime = Defaults.DEFAULT_UPLOAD_TIME;
						// This setText fires the interval watcher, which switches the icon to
						// enabled. That is why the disabled image is set again afterwards, and why
						// the order matters.
						intervalEditText.setText(String.valueOf(uploadTime));

						enableDeleteAll = Defaults.DEFAULT_ENABLE_DELETE_ALL;
						enableDeleteBox.setChecked(enableDeleteAll);

						fontSize = Defaults.DEFAULT_FONT_SIZE;
						fontSizeLabel.setText(fontSize);

						saveView.setImageResource(R.mipmap.save_disabled);

						updateUI();
					}
				});

				builder.setNegativeButton("Cancel", null);

				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// returnConfigurationToParentActivity sets the result and calls finish before the default
		// back handling runs.
		returnConfigurationToParentActivity();

		super.onBackPressed();
	}

	/**
	 * Only the interval, the delete flag and the font size go back to the caller; the theme is not
	 * included. The fields hold their last saved, restored or chosen values, so a font choice that
	 * was never saved is still returned.
	 */
	private void returnConfigurationToParentActivity() {
		Intent data = new Intent();
		data.putExtra("interval_identifier", uploadTime);
		data.putExtra("enable_delete_identifier", enableDeleteAll);
		data.putExtra("font_size_identifier", fontSize);
		setResult(Activity.RESULT_OK, data);
		
		logger.info(Utils.formatLog(TAG, "Passing results back to SettingsActivity. UploadTime=" + uploadTime + ", DeleteAll=" + enableDeleteAll + ", FontSize=" + fontSize));
		
		finish();
	}

	/**
	 * Sets label text sizes from fontSize in pixels, using dimension resources.
	 */
	private void updateUI() {

		try {
			// A null fontSize or a name that is not a FontSize constant throws here. The catch
			// logs it and leaves all sizes unchanged.
			FontSize f = FontSize.valueOf(fontSize);

			switch(f) {
				case Small:
					intervalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));
					secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));
					enableDeleteLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));
					fontLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));
					fontSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));
					restoreDefaultsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));

					// The title is one step larger than the other labels. With Small the labels
					// use the small size and the title the medium size; with Large the title uses
					// the extra-large size.
					titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
					break;
				case Medium:
					intervalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
					secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
					enableDeleteLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
					fontLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
					fontSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
					restoreDefaultsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));

					titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
					break;
				case Large:
					intervalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
					secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
					enableDeleteLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
					fontLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
					fontSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
					restoreDefaultsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));

					titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.extra_large_font_size));
					break;
				default:
					break;
			}

		} catch(Exception e) {
			logger.error(Utils.formatLog(TAG, "Updating UI failed: " + e.getMessage()));
		}
	}
}
