/*
 * Declares named int id constants, read by name elsewhere, with no methods, state or call order.
 * Every value here is distinct, so any of these fields can serve together as case labels in one
 * switch, and because each is a compile-time constant, its number is copied into callers when they
 * compile.
 */
package com.app.resources;

public final class IdRes {
	
	/**
	 * Values do not follow declaration order: abs__action_bar is 2131361886, while the next field
	 * is one lower at 2131361885. Anyone picking a new value must check the whole list, not only
	 * the neighbouring lines.
	 */
	public static final int abs__action_bar = 2131361886;
	public static final int abs__action_bar_container = 2131361885;
	public static final int abs__action_bar_subtitle = 2131361871;
	public static final int abs__action_bar_title = 2131361870;
	public static final int abs__action_context_bar = 2131361887;

	public static final int abs__action_menu_divider = 2131361804;
	public static final int abs__action_menu_presenter = 2131361805;
	public static final int abs__action_mode_bar = 2131361891;	
	public static final int abs__action_mode_bar_stub = 2131361890;
	public static final int abs__action_mode_close_button = 2131361874;
	public static final int abs__activity_chooser_view_content = 2131361875;

	public static final int abs__checkbox = 2131361882;
	public static final int abs__content = 2131361888;
	public static final int abs__default_activity_button = 2131361878;
	public static final int abs__expand_activities_button = 2131361876;
	public static final int abs__home = 2131361802;
	public static final int abs__icon = 2131361880;
	public static final int abs__image = 2131361877;
	public static final int abs__imageButton = 2131361872;
	public static final int abs__list_item = 2131361879;
	public static final int abs__progress_circular = 2131361806;
	public static final int abs__progress_horizontal = 2131361807;
	public static final int abs__radio = 2131361883;
	public static final int abs__search_badge = 2131361894;
	public static final int abs__search_bar = 2131361893;
	public static final int abs__search_button = 2131361895;
	public static final int abs__search_close_btn = 2131361900;
	public static final int abs__search_edit_frame = 2131361896;
	public static final int abs__search_go_btn = 2131361902;
	public static final int abs__search_mag_icon = 2131361897;
	public static final int abs__search_plate = 2131361898;
	public static final int abs__search_src_text = 2131361899;
	public static final int abs__search_voice_btn = 2131361903;
	public static final int abs__shortcut = 2131361884;
	public static final int abs__split_action_bar = 2131361889;
	public static final int abs__submit_area = 2131361901;
	public static final int abs__textButton = 2131361873;
	public static final int abs__title = 2131361881;
	public static final int abs__up = 2131361803;
	/**
	 * The short names fill their own block from 2131361792 (wrap_content) to 2131361831 (top),
	 * each value used once, which sits below the abs__ block running from 2131361870 to
	 * 2131361903.
	 */
	public static final int both = 2131361811;
	public static final int bottom = 2131361830;
	public static final int disableHome = 2131361801;
	public static final int disabled = 2131361808;
	public static final int edit_query = 2131361892;
	public static final int expandable = 2131361821;
	public static final int expandable_toggle_button = 2131361820;
	public static final int fl_inner = 2131362172;
	public static final int fullscreen = 2131361825;
	public static final int flip = 2131361816;
	public static final int gridview = 2131361817;
	public static final int homeAsUp = 2131361798;
	public static final int left = 2131361822;
	public static final int listMode = 2131361794;
	public static final int margin = 2131361824;

	public static final int manualOnly = 2131361812;
	public static final int none = 2131361827;
	public static final int normal = 2131361793;
	/**
	 * fl_inner and the pull_to_refresh fields form a third block from 2131362172 to 2131362177, in
	 * which text at 2131362176 and sub_text at 2131362177 are listed in reverse.
	 */
	public static final int pull_to_refresh_image = 2131362173;
	public static final int pull_to_refresh_progress = 2131362174;
	public static final int pull_to_refresh_ly = 2131362175;
	public static final int pull_to_refresh_sub_text = 2131362177;
	public static final int pull_to_refresh_text = 2131362176;
	public static final int pullDownFromTop = 2131361813;
	public static final int pullFromEnd = 2131361810;
	public static final int pullFromStart = 2131361809;
	public static final int pullUpFromBottom = 2131361814;
	public static final int right = 2131361823;
	public static final int rotate = 2131361815;

	public static final int scrollview = 2131361819;
	public static final int selected_view = 2131361826;
	public static final int showCustom = 2131361800;
	public static final int showHome = 2131361797;
	public static final int showTitle = 2131361799;
	/**
	 * At 2131362187 this is the largest value in the class, and LayoutRes has a field with the
	 * same name at 2130903158, so the two are read through their class names and cannot stand in
	 * for each other.
	 */
	public static final int slidingmenumain = 2131362187;
	public static final int tabMode = 2131361795;
	public static final int top = 2131361831;
	public static final int triangle = 2131361828;

	public static final int underline = 2131361829;
	public static final int useLogo = 2131361796;
	public static final int webview = 2131361818;
	public static final int wrap_content = 2131361792;

}
