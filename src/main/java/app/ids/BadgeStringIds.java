/*
 * Holds one integer resource identifier for a badge content description.
 */
package app.ids;

public final class BadgeStringIds {
  public static final int mtrl_badge_content_description = 2131755010;
}
