/*
 * Declares named int layout constants with no methods, state or call order. Values lie between
 * 2130903040 and 2130903158, above every value in the drawable constants and below every value in
 * the string constants, and they are copied into callers when those callers compile.
 */
package com.app.resources;

public final class LayoutRes {
	public static final int abs__action_bar_home = 2130903040;
	public static final int abs__action_bar_tab = 2130903041;
	public static final int abs__action_bar_tab_bar_view = 2130903042;
	public static final int abs__action_bar_title_item = 2130903043;

	public static final int abs__action_menu_item_layout = 2130903044;
	public static final int abs__action_menu_layout = 2130903045;
	public static final int abs__action_mode_bar = 2130903046;
	public static final int abs__action_mode_close_item = 2130903047;
	public static final int abs__activity_chooser_view   = 2130903048;
	public static final int abs__activity_chooser_view_list_item = 2130903049;

	public static final int abs__list_menu_item_checkbox = 2130903050;
	public static final int abs__list_menu_item_icon  = 2130903051;
	public static final int abs__list_menu_item_radio = 2130903052;

	public static final int abs__popup_menu_item_layout  = 2130903053;
	public static final int abs__screen_action_bar = 2130903054;
	public static final int abs__screen_action_bar_overlay = 2130903055;
	public static final int abs__screen_simple = 2130903056;
	public static final int abs__screen_simple_overlay_action_mode  = 2130903057;

	public static final int abs__search_dropdown_item_icons_2line  = 2130903058;
	public static final int abs__search_view = 2130903059;
	public static final int abs__simple_dropdown_hint = 2130903060;

	/**
	 * The second block skips 2130903155: the vertical header is 2130903154 and
	 * sherlock_spinner_dropdown_item is 2130903156. Values here therefore cannot be found by
	 * counting on from another field.
	 */
	public static final int pull_to_refresh_header_horizontal = 2130903153;
	public static final int pull_to_refresh_header_vertical = 2130903154;
	public static final int sherlock_spinner_dropdown_item = 2130903156;
	public static final int sherlock_spinner_item = 2130903157;
	public static final int slidingmenumain = 2130903158;

}
