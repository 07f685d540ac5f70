/*
 * Declares named int string constants with no methods, state or call order. Values fill 2131230789
 * to 2131230811 with each number used once, and as compile-time constants they are copied into
 * callers, which must be recompiled when a value changes.
 */
package com.app.resources;

public final class StringRes {

	public static final int abs__action_bar_home_description = 2131230789;
	public static final int abs__action_bar_up_description = 2131230790;
	public static final int abs__action_menu_overflow_description  = 2131230791;
	public static final int abs__action_mode_done  = 2131230792;
	public static final int abs__activity_chooser_view_see_all = 2131230793;
	public static final int abs__activitychooserview_choose_application  = 2131230794;

	public static final int abs__shareactionprovider_share_with = 2131230795;
	public static final int abs__shareactionprovider_share_with_application  = 2131230796;
	public static final int abs__searchview_description_search = 2131230797;
	public static final int abs__searchview_description_query = 2131230798;	
	public static final int abs__searchview_description_clear =2131230799;
	public static final int abs__searchview_description_submit  = 2131230800;
	public static final int abs__searchview_description_voice  = 2131230801;

	/**
	 * These labels are not listed by value: the pull label is 2131230802, the refreshing label
	 * 2131230804 and the release label 2131230803, so release sits between the other two
	 * numerically.
	 */
	public static final int pull_to_refresh_pull_label = 2131230802;
	public static final int pull_to_refresh_refreshing_label  = 2131230804;
	public static final int pull_to_refresh_release_label = 2131230803;

	/**
	 * The from_bottom failure key, 2131230811, is the highest value in the class although it is
	 * listed first in its group, and the success and failure keys below count down from 2131230810
	 * to 2131230808.
	 */
	public static final int pull_to_refresh_from_bottom_failure  = 2131230811;
	public static final int pull_to_refresh_from_bottom_pull_label = 2131230805;
	public static final int pull_to_refresh_from_bottom_refreshing_label = 2131230807;
	public static final int pull_to_refresh_from_bottom_release_label = 2131230806;

	public static final int pull_to_refresh_from_bottom_success = 2131230810;
	public static final int pull_to_refresh_from_top_failure  = 2131230809;
	public static final int pull_to_refresh_from_top_success = 2131230808;

}
