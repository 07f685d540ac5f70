/*
 * Declares six consecutive int constants, 2131558400 through 2131558405, read by name; their range
 * overlaps no other constant class shown.
 */
package com.app.resources;

public final class IntegerRes {

	public static final int abs__max_action_buttons = 2131558400;
	public static final int default_circle_indicator_orientation = 2131558401;
	public static final int default_title_indicator_footer_indicator_style = 2131558402;

	public static final int default_title_indicator_line_position = 2131558403;
	public static final int default_underline_indicator_fade_delay = 2131558404;
	public static final int default_underline_indicator_fade_length = 2131558405;
	
}
