/*
 * Republishes resource numbers from the package's generated R class as plain int constants,
 * grouped by resource type into layouts, animations, view ids and strings. Each field copies the
 * same-named field of R.layout, R.anim, R.id or R.string, so a value read here is the very number
 * R holds. It can be used wherever that R value is accepted. The four nested classes share no
 * state and need no call order, and a caller reaches a value only through its nested class, which
 * keeps equal names of different resource types apart. Within each nested class the fields are
 * sorted by character code: uppercase letters, then the underscore, then lowercase letters.
 */
package com.selrito.googletools;

/**
 * Holds no fields or methods of its own and only namespaces the four nested classes. R is named
 * without a package or import, so it resolves to the R class of com.selrito.googletools. Every
 * initializer here fails to compile if the matching R field is renamed or removed. The reverse is
 * not checked: a resource added to R can't be reached through this class until a field is written
 * for it.
 */
public final class GoogleToolsResources {

    /**
     * Layout resource numbers, each equal to the R.layout field of the same name. Whether these
     * fields are compile-time constants follows from R. If the R.layout field is a static final
     * constant, this field is one too, and callers get the number inlined when they are compiled,
     * so a caller built against an older R keeps the older number until it is rebuilt. If the R
     * field is not final, this field is set when LayoutRes is first initialized and cannot serve
     * as a switch case label.
     */
    public static final class LayoutRes {
        /**
         * Every line in this class has the same shape, with the identical name on both sides. That
         * shared name is the only link between this field and its resource, and keeping it
         * identical lets a reader find the R counterpart by name alone.
         */
        public static final int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
        public static final int abc_action_bar_up_container = R.layout.abc_action_bar_up_container;
        public static final int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
        public static final int abc_action_menu_layout = R.layout.abc_action_menu_layout;
        public static final int abc_action_mode_bar = R.layout.abc_action_mode_bar;
        public static final int abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;
        public static final int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
        public static final int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
        public static final int abc_alert_dialog_button_bar_material = R.layout.abc_alert_dialog_button_bar_material;
        public static final int abc_alert_dialog_material = R.layout.abc_alert_dialog_material;
        public static final int abc_alert_dialog_title_material = R.layout.abc_alert_dialog_title_material;
        public static final int abc_dialog_title_material = R.layout.abc_dialog_title_material;
        public static final int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
        /**
         * The abc_list_menu_item_ entries run checkbox, icon, layout, radio by the letters of
         * their last word. The class has no separate grouping, so related layouts sit together
         * only when their names share a prefix.
         */
        public static final int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
        public static final int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
        public static final int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
        public static final int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
        public static final int abc_popup_menu_header_item_layout = R.layout.abc_popup_menu_header_item_layout;
        public static final int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
        public static final int abc_screen_content_include = R.layout.abc_screen_content_include;
        public static final int abc_screen_simple = R.layout.abc_screen_simple;
        public static final int abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;
        public static final int abc_screen_toolbar = R.layout.abc_screen_toolbar;
        public static final int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
        public static final int abc_search_view = R.layout.abc_search_view;
        public static final int abc_select_dialog_material = R.layout.abc_select_dialog_material;
        public static final int abc_tooltip = R.layout.abc_tooltip;
        /**
         * The design_ entries follow all abc_ ones because 'a' sorts before 'd'. New entries go in
         * by the same character-code order, so a name that is a prefix of another comes first:
         * abc_tooltip would precede any abc_tooltip_ variant.
         */
        public static final int design_bottom_navigation_item = R.layout.design_bottom_navigation_item;
        public static final int design_bottom_sheet_dialog = R.layout.design_bottom_sheet_dialog;
        public static final int design_layout_snackbar = R.layout.design_layout_snackbar;
        public static final int design_layout_snackbar_include = R.layout.design_layout_snackbar_include;
        public static final int design_layout_tab_icon = R.layout.design_layout_tab_icon;
        public static final int design_layout_tab_text = R.layout.design_layout_tab_text;
        /**
         * design_menu_item_action_area also appears in IdRes. The two fields copy R.layout and
         * R.id respectively, which are separate fields of R, so only the enclosing class name
         * tells the layout number from the view id number.
         */
        public static final int design_menu_item_action_area = R.layout.design_menu_item_action_area;
        public static final int design_navigation_item = R.layout.design_navigation_item;
        public static final int design_navigation_item_header = R.layout.design_navigation_item_header;
        public static final int design_navigation_item_separator = R.layout.design_navigation_item_separator;
        public static final int design_navigation_item_subheader = R.layout.design_navigation_item_subheader;
        public static final int design_navigation_menu = R.layout.design_navigation_menu;
        public static final int design_navigation_menu_item = R.layout.design_navigation_menu_item;
        public static final int design_text_input_password_icon = R.layout.design_text_input_password_icon;
        /**
         * fragment_app_rater and fragment_banner precede the layout_ entries because 'f' sorts
         * before 'l'. layout_rate_question in turn precedes led_bar because their second letters
         * compare as 'a' before 'e'.
         */
        public static final int fragment_app_rater = R.layout.fragment_app_rater;
        public static final int fragment_banner = R.layout.fragment_banner;
        public static final int layout_feedback_question = R.layout.layout_feedback_question;
        public static final int layout_like_question = R.layout.layout_like_question;
        public static final int layout_rate_question = R.layout.layout_rate_question;
        public static final int led_bar = R.layout.led_bar;
        /**
         * notification_action precedes notification_action_tombstone because a name that is a
         * prefix of another sorts first. The same rule places notification_template_big_media
         * ahead of its _custom and _narrow variants, and _narrow ahead of _narrow_custom.
         */
        public static final int notification_action = R.layout.notification_action;
        public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
        public static final int notification_media_action = R.layout.notification_media_action;
        public static final int notification_media_cancel_action = R.layout.notification_media_cancel_action;
        public static final int notification_template_big_media = R.layout.notification_template_big_media;
        public static final int notification_template_big_media_custom = R.layout.notification_template_big_media_custom;
        public static final int notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;
        public static final int notification_template_big_media_narrow_custom = R.layout.notification_template_big_media_narrow_custom;
        /**
         * notification_template_custom_big sits between the big_media variants and icon_group.
         * After the shared notification_template_ prefix its next letter, 'c', falls between 'b'
         * and 'i'.
         */
        public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
        public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
        public static final int notification_template_lines_media = R.layout.notification_template_lines_media;
        public static final int notification_template_media = R.layout.notification_template_media;
        public static final int notification_template_media_custom = R.layout.notification_template_media_custom;
        public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
        public static final int notification_template_part_time = R.layout.notification_template_part_time;
        public static final int seek_bar_enhanced = R.layout.seek_bar_enhanced;
        public static final int select_dialog_item_material = R.layout.select_dialog_item_material;
        public static final int select_dialog_multichoice_material = R.layout.select_dialog_multichoice_material;
        public static final int select_dialog_singlechoice_material = R.layout.select_dialog_singlechoice_material;
        /**
         * support_simple_spinner_dropdown_item is the last name by character code, so it closes
         * the class. The select_dialog_ names come before it because their second letter 'e'
         * precedes 'u'.
         */
        public static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
    }


    /**
     * Animation resource numbers copied from R.anim, with the same constant-or-not rule as
     * LayoutRes for each field. AnimRes is its own class, so reading one of its fields that is not
     * a compile-time constant initializes only AnimRes and none of the other nested classes.
     */
    public static final class AnimRes {
        public static final int abc_fade_in = R.anim.abc_fade_in;
        public static final int abc_fade_out = R.anim.abc_fade_out;
        public static final int abc_grow_fade_in_from_bottom = R.anim.abc_grow_fade_in_from_bottom;
        public static final int abc_popup_enter = R.anim.abc_popup_enter;
        public static final int abc_popup_exit = R.anim.abc_popup_exit;
        public static final int abc_shrink_fade_out_from_bottom = R.anim.abc_shrink_fade_out_from_bottom;
        public static final int abc_slide_in_bottom = R.anim.abc_slide_in_bottom;
        public static final int abc_slide_in_top = R.anim.abc_slide_in_top;
        public static final int abc_slide_out_bottom = R.anim.abc_slide_out_bottom;
        public static final int abc_slide_out_top = R.anim.abc_slide_out_top;
        public static final int abc_tooltip_enter = R.anim.abc_tooltip_enter;
        public static final int abc_tooltip_exit = R.anim.abc_tooltip_exit;
        public static final int design_bottom_sheet_slide_in = R.anim.design_bottom_sheet_slide_in;
        public static final int design_bottom_sheet_slide_out = R.anim.design_bottom_sheet_slide_out;
        public static final int design_snackbar_in = R.anim.design_snackbar_in;
        public static final int design_snackbar_out = R.anim.design_snackbar_out;
        /**
         * fab_close precedes fab_open because 'c' sorts before 'o'. Pairs such as abc_fade_in and
         * abc_fade_out, or slide_down_anim and slide_up_anim, sit next to each other only because
         * their shared prefix sorts them together; nothing in the code groups them.
         */
        public static final int fab_close = R.anim.fab_close;
        public static final int fab_open = R.anim.fab_open;
        public static final int slide_down_anim = R.anim.slide_down_anim;
        public static final int slide_up_anim = R.anim.slide_up_anim;
    }

    /**
     * View id numbers copied from R.id. Ids such as checkbox, title or icon have generic names,
     * and a caller gets the single number R.id assigns to that name. The number alone does not say
     * which layout a view belongs to.
     */
    public static final class IdRes {
        /**
         * action0 sorts before action_bar because the digit '0' has a lower character code than
         * the underscore. The same rule orders line1 before line3 and text before text2, so a
         * field named line2 would go between line1 and line3.
         */
        public static final int action0 = R.id.action0;
        public static final int action_bar = R.id.action_bar;
        public static final int action_bar_activity_content = R.id.action_bar_activity_content;
        public static final int action_bar_container = R.id.action_bar_container;
        public static final int action_bar_root = R.id.action_bar_root;
        public static final int action_bar_spinner = R.id.action_bar_spinner;
        public static final int action_bar_subtitle = R.id.action_bar_subtitle;
        public static final int action_bar_title = R.id.action_bar_title;
        public static final int action_container = R.id.action_container;
        public static final int action_context_bar = R.id.action_context_bar;
        public static final int action_divider = R.id.action_divider;
        public static final int action_image = R.id.action_image;
        public static final int action_menu_divider = R.id.action_menu_divider;
        public static final int action_menu_presenter = R.id.action_menu_presenter;
        public static final int action_mode_bar = R.id.action_mode_bar;
        public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
        public static final int action_mode_close_button = R.id.action_mode_close_button;
        public static final int action_text = R.id.action_text;
        public static final int actions = R.id.actions;
        public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
        public static final int add = R.id.add;
        public static final int adjust_height = R.id.adjust_height;
        public static final int adjust_width = R.id.adjust_width;
        /**
         * alertTitle follows adjust_width because 'd' precedes 'l'. Camel-case names such as
         * alertTitle and buttonPanel are sorted by the same character codes as the snake_case
         * ones, not kept apart.
         */
        public static final int alertTitle = R.id.alertTitle;
        public static final int async = R.id.async;
        public static final int auto = R.id.auto;
        public static final int blocking = R.id.blocking;
        public static final int bottom = R.id.bottom;
        public static final int btn_feedback_question_no = R.id.btn_feedback_question_no;
        public static final int btn_feedback_question_yes = R.id.btn_feedback_question_yes;
        public static final int btn_like_question_no = R.id.btn_like_question_no;
        public static final int btn_like_question_yes = R.id.btn_like_question_yes;
        public static final int btn_rate_question_no = R.id.btn_rate_question_no;
        public static final int btn_rate_question_yes = R.id.btn_rate_question_yes;
        public static final int buttonPanel = R.id.buttonPanel;
        public static final int cancel_action = R.id.cancel_action;
        public static final int center = R.id.center;
        public static final int checkbox = R.id.checkbox;
        public static final int chronometer = R.id.chronometer;
        public static final int container = R.id.container;
        public static final int contentPanel = R.id.contentPanel;
        public static final int coordinator = R.id.coordinator;
        public static final int custom = R.id.custom;
        public static final int customPanel = R.id.customPanel;
        public static final int dark = R.id.dark;
        public static final int decor_content_parent = R.id.decor_content_parent;
        public static final int default_activity_button = R.id.default_activity_button;
        public static final int design_bottom_sheet = R.id.design_bottom_sheet;
        /**
         * Same name as LayoutRes.design_menu_item_action_area, but copied from R.id rather than
         * R.layout. Both are plain int, so passing this number where a layout number is expected,
         * or the reverse, is not caught by the compiler.
         */
        public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
        public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
        public static final int design_menu_item_text = R.id.design_menu_item_text;
        public static final int design_navigation_view = R.id.design_navigation_view;
        public static final int edit_query = R.id.edit_query;
        public static final int end = R.id.end;
        public static final int end_padder = R.id.end_padder;
        public static final int expand_activities_button = R.id.expand_activities_button;
        public static final int expanded_menu = R.id.expanded_menu;
        /**
         * fc_action_full_crop and fc_action_save come before fill because 'c' precedes 'i'.
         * fs_action_save lands after forever because 'o' precedes 's'.
         */
        public static final int fc_action_full_crop = R.id.fc_action_full_crop;
        public static final int fc_action_save = R.id.fc_action_save;
        public static final int fill = R.id.fill;
        public static final int fixed = R.id.fixed;
        public static final int fl_banner = R.id.fl_banner;
        public static final int fl_feedback_question = R.id.fl_feedback_question;
        public static final int fl_like_question = R.id.fl_like_question;
        public static final int fl_rate_question = R.id.fl_rate_question;
        public static final int forever = R.id.forever;
        public static final int fs_action_save = R.id.fs_action_save;
        public static final int ghost_view = R.id.ghost_view;
        public static final int home = R.id.home;
        public static final int icon = R.id.icon;
        public static final int icon_group = R.id.icon_group;
        public static final int icon_only = R.id.icon_only;
        public static final int image = R.id.image;
        public static final int info = R.id.info;
        public static final int italic = R.id.italic;
        public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
        public static final int largeLabel = R.id.largeLabel;
        public static final int layout_app_rater_root = R.id.layout_app_rater_root;
        public static final int ledView = R.id.ledView;
        public static final int left = R.id.left;
        public static final int light = R.id.light;
        public static final int line1 = R.id.line1;
        public static final int line3 = R.id.line3;
        /**
         * listMode precedes list_item because uppercase 'M' has a lower character code than the
         * underscore. The same rule puts parentPanel before parent_matrix, while topPanel follows
         * top because a prefix sorts first.
         */
        public static final int listMode = R.id.listMode;
        public static final int list_item = R.id.list_item;
        public static final int masked = R.id.masked;
        public static final int media_actions = R.id.media_actions;
        public static final int message = R.id.message;
        public static final int mini = R.id.mini;
        public static final int multiply = R.id.multiply;
        public static final int navigation_header_container = R.id.navigation_header_container;
        public static final int none = R.id.none;
        public static final int normal = R.id.normal;
        public static final int notification_background = R.id.notification_background;
        public static final int notification_main_column = R.id.notification_main_column;
        public static final int notification_main_column_container = R.id.notification_main_column_container;
        public static final int parallax = R.id.parallax;
        public static final int parentPanel = R.id.parentPanel;
        public static final int parent_matrix = R.id.parent_matrix;
        public static final int pin = R.id.pin;
        public static final int progress_circular = R.id.progress_circular;
        public static final int progress_horizontal = R.id.progress_horizontal;
        public static final int radio = R.id.radio;
        public static final int right = R.id.right;
        public static final int right_icon = R.id.right_icon;
        public static final int right_side = R.id.right_side;
        public static final int save_image_matrix = R.id.save_image_matrix;
        public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
        public static final int save_scale_type = R.id.save_scale_type;
        public static final int screen = R.id.screen;
        /**
         * scrollIndicatorDown, scrollIndicatorUp, scrollView and scrollable show the full order.
         * Uppercase 'I' and 'V' sort before lowercase 'a', so scrollable comes last here, even
         * though it would come first in a case-insensitive order.
         */
        public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
        public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
        public static final int scrollView = R.id.scrollView;
        public static final int scrollable = R.id.scrollable;
        public static final int search_badge = R.id.search_badge;
        public static final int search_bar = R.id.search_bar;
        public static final int search_button = R.id.search_button;
        public static final int search_close_btn = R.id.search_close_btn;
        public static final int search_edit_frame = R.id.search_edit_frame;
        public static final int search_go_btn = R.id.search_go_btn;
        public static final int search_mag_icon = R.id.search_mag_icon;
        public static final int search_plate = R.id.search_plate;
        public static final int search_src_text = R.id.search_src_text;
        public static final int search_voice_btn = R.id.search_voice_btn;
        public static final int seek_bar = R.id.seek_bar;
        public static final int select_dialog_listview = R.id.select_dialog_listview;
        public static final int shortcut = R.id.shortcut;
        public static final int smallLabel = R.id.smallLabel;
        public static final int snackbar_action = R.id.snackbar_action;
        public static final int snackbar_text = R.id.snackbar_text;
        public static final int spacer = R.id.spacer;
        public static final int split_action_bar = R.id.split_action_bar;
        public static final int src_atop = R.id.src_atop;
        public static final int src_in = R.id.src_in;
        public static final int src_over = R.id.src_over;
        public static final int standard = R.id.standard;
        public static final int start = R.id.start;
        public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
        public static final int submenuarrow = R.id.submenuarrow;
        public static final int submit_area = R.id.submit_area;
        public static final int tabMode = R.id.tabMode;
        public static final int tag_transition_group = R.id.tag_transition_group;
        public static final int text = R.id.text;
        public static final int text2 = R.id.text2;
        /**
         * textSpacerNoButtons and textSpacerNoTitle come before text_input_password_toggle and
         * text_progress, and those come before textinput_counter, because 'S' sorts before '_' and
         * '_' before 'i'.
         */
        public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
        public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
        public static final int text_input_password_toggle = R.id.text_input_password_toggle;
        public static final int text_progress = R.id.text_progress;
        public static final int textinput_counter = R.id.textinput_counter;
        public static final int textinput_error = R.id.textinput_error;
        public static final int time = R.id.time;
        public static final int title = R.id.title;
        public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
        public static final int title_template = R.id.title_template;
        public static final int top = R.id.top;
        public static final int topPanel = R.id.topPanel;
        public static final int touch_outside = R.id.touch_outside;
        public static final int transition_current_scene = R.id.transition_current_scene;
        public static final int transition_layout_save = R.id.transition_layout_save;
        public static final int transition_position = R.id.transition_position;
        public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
        public static final int transition_transform = R.id.transition_transform;
        public static final int tv_like_question = R.id.tv_like_question;
        public static final int uniform = R.id.uniform;
        public static final int up = R.id.up;
        public static final int view_offset_helper = R.id.view_offset_helper;
        public static final int visible = R.id.visible;
        public static final int wide = R.id.wide;
        public static final int wrap_content = R.id.wrap_content;
    }

    /**
     * String resource numbers copied from R.string. Each field holds the resource number, not the
     * text, so the text still has to be looked up through a Context or Resources for the current
     * configuration.
     */
    public static final class StringRes {
        public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
        public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
        public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
        public static final int abc_action_mode_done = R.string.abc_action_mode_done;
        /**
         * abc_activity_chooser_view_see_all precedes abc_activitychooserview_choose_application
         * because, after the shared abc_activity prefix, '_' sorts before 'c'.
         */
        public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
        public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
        public static final int abc_capital_off = R.string.abc_capital_off;
        public static final int abc_capital_on = R.string.abc_capital_on;
        /**
         * Among the abc_font_family_ entries, body_1 and body_2 come before button because 'o'
         * precedes 'u'. display_1 through display_4 are ordered by their final digit.
         */
        public static final int abc_font_family_body_1_material = R.string.abc_font_family_body_1_material;
        public static final int abc_font_family_body_2_material = R.string.abc_font_family_body_2_material;
        public static final int abc_font_family_button_material = R.string.abc_font_family_button_material;
        public static final int abc_font_family_caption_material = R.string.abc_font_family_caption_material;
        public static final int abc_font_family_display_1_material = R.string.abc_font_family_display_1_material;
        public static final int abc_font_family_display_2_material = R.string.abc_font_family_display_2_material;
        public static final int abc_font_family_display_3_material = R.string.abc_font_family_display_3_material;
        public static final int abc_font_family_display_4_material = R.string.abc_font_family_display_4_material;
        public static final int abc_font_family_headline_material = R.string.abc_font_family_headline_material;
        public static final int abc_font_family_menu_material = R.string.abc_font_family_menu_material;
        public static final int abc_font_family_subhead_material = R.string.abc_font_family_subhead_material;
        public static final int abc_font_family_title_material = R.string.abc_font_family_title_material;
        public static final int abc_search_hint = R.string.abc_search_hint;
        public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
        public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
        public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
        public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
        public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
        public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
        public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
        public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
        /**
         * accept follows every abc_ entry because its second letter 'c' comes after 'b'. app_name,
         * app_rater_title, appbar_scrolling_view_behavior and apply then follow in
         * underscore-before-lowercase order.
         */
        public static final int accept = R.string.accept;
        public static final int app_name = R.string.app_name;
        public static final int app_rater_title = R.string.app_rater_title;
        public static final int appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;
        public static final int apply = R.string.apply;
        public static final int back = R.string.back;
        public static final int bottom_sheet_behavior = R.string.bottom_sheet_behavior;
        public static final int cancel = R.string.cancel;
        public static final int character_counter_pattern = R.string.character_counter_pattern;
        /**
         * The common_google_play_services_ entries are ordered by their suffix, so update_title
         * precedes updating_text ('e' before 'i') and wear_update_text closes the group. A new
         * suffix has to be placed by the same comparison.
         */
        public static final int common_google_play_services_enable_button = R.string.common_google_play_services_enable_button;
        public static final int common_google_play_services_enable_text = R.string.common_google_play_services_enable_text;
        public static final int common_google_play_services_enable_title = R.string.common_google_play_services_enable_title;
        public static final int common_google_play_services_install_button = R.string.common_google_play_services_install_button;
        public static final int common_google_play_services_install_text = R.string.common_google_play_services_install_text;
        public static final int common_google_play_services_install_title = R.string.common_google_play_services_install_title;
        public static final int common_google_play_services_notification_channel_name = R.string.common_google_play_services_notification_channel_name;
        public static final int common_google_play_services_notification_ticker = R.string.common_google_play_services_notification_ticker;
        public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
        public static final int common_google_play_services_unsupported_text = R.string.common_google_play_services_unsupported_text;
        public static final int common_google_play_services_update_button = R.string.common_google_play_services_update_button;
        public static final int common_google_play_services_update_text = R.string.common_google_play_services_update_text;
        public static final int common_google_play_services_update_title = R.string.common_google_play_services_update_title;
        public static final int common_google_play_services_updating_text = R.string.common_google_play_services_updating_text;
        public static final int common_google_play_services_wear_update_text = R.string.common_google_play_services_wear_update_text;
        public static final int common_open_on_phone = R.string.common_open_on_phone;
        public static final int common_signin_button_text = R.string.common_signin_button_text;
        public static final int common_signin_button_text_long = R.string.common_signin_button_text_long;
        /**
         * cookie_consent precedes cookie_consent_title because a name that is a prefix of another
         * sorts first.
         */
        public static final int cookie_consent = R.string.cookie_consent;
        public static final int cookie_consent_title = R.string.cookie_consent_title;
        public static final int done = R.string.done;
        public static final int download = R.string.download;
        public static final int email_feedback_subject = R.string.email_feedback_subject;
        public static final int error_during_loading_check_connection = R.string.error_during_loading_check_connection;
        public static final int exit = R.string.exit;
        public static final int feedback_question = R.string.feedback_question;
        public static final int full_crop = R.string.full_crop;
        public static final int grant_access = R.string.grant_access;
        public static final int help = R.string.help;
        public static final int images_subject_to_copyright = R.string.images_subject_to_copyright;
        public static final int later = R.string.later;
        public static final int like_question = R.string.like_question;
        public static final int more_details = R.string.more_details;
        /**
         * never, next, no, no_thanks and not_really follow prefix-first ordering. no precedes
         * no_thanks because it is a prefix of it, and no_thanks precedes not_really because '_'
         * sorts before 't'.
         */
        public static final int never = R.string.never;
        public static final int next = R.string.next;
        public static final int no = R.string.no;
        public static final int no_thanks = R.string.no_thanks;
        public static final int not_really = R.string.not_really;
        public static final int ok = R.string.ok;
        public static final int password_toggle_content_description = R.string.password_toggle_content_description;
        /**
         * path_password_eye and its two _mask_ variants come before path_password_strike_through
         * because 'e' precedes 's' after the shared path_password_ prefix.
         */
        public static final int path_password_eye = R.string.path_password_eye;
        public static final int path_password_eye_mask_strike_through = R.string.path_password_eye_mask_strike_through;
        public static final int path_password_eye_mask_visible = R.string.path_password_eye_mask_visible;
        public static final int path_password_strike_through = R.string.path_password_strike_through;
        public static final int preview = R.string.preview;
        /**
         * previous follows preview because, after the shared prev prefix, 'e' precedes 'o'.
         * privacy_policy comes next because 'i' follows 'e' as the third letter.
         */
        public static final int previous = R.string.previous;
        public static final int privacy_policy = R.string.privacy_policy;
        public static final int rate_my_app_summary = R.string.rate_my_app_summary;
        public static final int rate_my_app_title = R.string.rate_my_app_title;
        public static final int rate_now = R.string.rate_now;
        public static final int rate_question = R.string.rate_question;
        public static final int refuse = R.string.refuse;
        public static final int s1 = R.string.s1;
        public static final int s2 = R.string.s2;
        public static final int s3 = R.string.s3;
        public static final int s4 = R.string.s4;
        public static final int s5 = R.string.s5;
        public static final int s6 = R.string.s6;
        public static final int s7 = R.string.s7;
        public static final int search_menu_title = R.string.search_menu_title;
        public static final int send_email = R.string.send_email;
        public static final int settings_gt = R.string.settings_gt;
        public static final int skip = R.string.skip;
        public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
        public static final int support = R.string.support;
        /**
         * yes is the last name by character code, so it closes the class. A field added here must
         * still copy an identically named R.string field, or the compiler rejects it when no such
         * field exists.
         */
        public static final int yes = R.string.yes;
    }
}
