/*
 * Three text size choices, stored by name in Defaults and parsed back with valueOf.
 */
package com.lanrevan.gpstracker.common;

public enum FontSize {
    Small,
    Medium,
    Large
}
