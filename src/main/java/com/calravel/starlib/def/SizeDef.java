/*
 * Holds fixed layout sizes, margins, paddings and text sizes, sized against the 1080 by 1920 base
 * in Common, in one nested class per screen area. Each nested class is an inner class, but its
 * fields are compile-time constants, so they are read as SizeDef.Group.NAME without any instance.
 * Some groups hold int values and others hold float values; ints widen to float wherever a float
 * is expected.
 */
package com.calravel.starlib.def;

public class SizeDef {

    public class Common {
        /**
         * Width and height of the reference screen. Values in the other groups, such as the 1080
         * line width in MemoFragment, add up against it.
         */
        public static final int BASE_WIDTH = 1080;
        public static final int BASE_HEIGHT = 1920;

        /**
         * 480 dpi divided by Android's 160 dpi baseline gives the 3.0 density below, so the two
         * must change together.
         */
        public static final int BASE_DPI = 480;
        public static final float BASE_DENSITY = 3.0f;

        /**
         * 12 equals 3 columns by 4 rows, the counts that the LeftDrawer stamp grid width and
         * height leave room for.
         */
        public static final int TOTAL_STAMP_NO = 12;            // 전체 스탬프 수
    }


    public class LeftDrawer {
        // LeftDrawer 영역
        public static final int LEFT_DRAWER_WIDTH = 798;

        // 스탬프정렬 레이아웃
        public static final int LEFT_DRAWER_STAMP_ALIGN_ALL_WIDTH = 156;
        public static final int LEFT_DRAWER_STAMP_ALIGN_ALL_HEIGHT = 74;

        public static final int LEFT_DRAWER_STAMP_ALIGN_ICON_LEFT_MARGIN = 44;
        public static final int LEFT_DRAWER_STAMP_ALIGN_ICON_RIGHT_MARGIN = 10;

        public static final int LEFT_DRAWER_STAMP_ALIGN_ICON_WIDTH = 60;
        public static final int LEFT_DRAWER_STAMP_ALIGN_ICON_HEIGHT = 60;

        public static final int LEFT_DRAWER_STAMP_ALIGN_HEIGHT = 126;

        // 기본 메뉴
        public static final int LEFT_DRAWER_DEFAULT_ITEM_ICON_LEFT_MARGIN = 44;
        /**
         * The icon spans 44 + 60 + 10 = 114, which equals the text left padding below, so changing
         * either margin or the icon width means changing that padding too.
         */
        public static final int LEFT_DRAWER_DEFAULT_ITEM_ICON_RIGHT_MARGIN = 10;
        /**
         * 37 above, the 60 icon and 37 below add up to the 134 item height.
         */
        public static final int LEFT_DRAWER_DEFAULT_ITEM_ICON_TOP_MARGIN = 37;


        public static final int LEFT_DRAWER_DEFAULT_ITEM_ICON_WIDTH = 60;
        public static final int LEFT_DRAWER_DEFAULT_ITEM_ICON_HEIGHT = 60;

        public static final int LEFT_DRAWER_DEFAULT_ITEM_TEXT_LEFT_PADDING = 114;
        public static final int LEFT_DRAWER_DEFAULT_ITEM_TEXT_HEIGHT = 134;     // 기본 메뉴 높이

        public static final int LEFT_DRAWER_ITEM_SEP_HEIGHT = 2;

        // 스탬프 정렬메뉴
        public static final int LEFT_DRAWER_STAMP_GRID_LEFT_MARGIN = 80;
        /**
         * 798 - 80 - 80 leaves 638, which is exactly three 202 columns plus two 16 spacings (606 +
         * 32).
         */
        public static final int LEFT_DRAWER_STAMP_GRID_RIGHT_MARGIN = 80;
        public static final int LEFT_DRAWER_STAMP_GRID_WIDTH = 798;

        public static final int LEFT_DRAWER_STAMP_GRID_COLUMN_WIDTH = 202;
        public static final int LEFT_DRAWER_STAMP_GRID_COLUMN_HEIGHT = 202;

        /**
         * 856 is exactly four 202 rows plus three 16 spacings (808 + 48).
         */
        public static final int LEFT_DRAWER_STAMP_GRID_HEIGHT = 856;
        public static final int LEFT_DRAWER_STAMP_GRID_H_SPACING = 16;
        public static final int LEFT_DRAWER_STAMP_GRID_V_SPACING = 16;

        //검색메뉴
        public static final int LEFT_DRAWER_SEARCH_EDIT_ICON_WIDTH = 58;
        public static final int LEFT_DRAWER_SEARCH_EDIT_ICON_HEIGHT = 58;

        public static final int LEFT_DRAWER_SEARCH_EDIT_ICON_LEFT_MARGIN = 61;
        /**
         * 166 minus a 26 vertical margin at the top and at the bottom leaves 114.
         */
        public static final int LEFT_DRAWER_SEARCH_EDIT_HEIGHT = 166;

        public static final int LEFT_DRAWER_SEARCH_EDIT_HORZ_SIDE_MARGIN = 29;
        public static final int LEFT_DRAWER_SEARCH_EDIT_VERT_SIDE_MARGIN = 26;
    }

    public class Settings {
        // 상단 타이틀 바
        public static final int TITLE_HEIGHT = 166;
        /**
         * A float, unlike the int sizes around it in this group.
         */
        public static final float TITLE_SIZE = 44.f;

        // 대표사진
        public static final int PROFILE_IMAGE_WIDTH = 482;
        public static final int PROFILE_IMAGE_HEIGHT = 306;

        public static final int PROFILE_IMAGE_TITLE_HEIGHT = 142;      //설정 타이틀 이미지위 높이
        public static final int PROFILE_IMAGE_BOTTOM_MARGIN = 40;

        // 항목 리스트
        public static final int ITEM_LEFT_MARGIN = 60;
        public static final int ITEM_RIGHT_MARGIN = 68;
        public static final int ITEM_HEIGHT = 174;
        public static final int ITEM_SEP_HEIGHT = 2;
    }

    /**
     * Every value in this group is a float, as in AskFragment and MemoFragment.
     */
    public class AboutFragment {
        // 이미지 및 앱이름
        public static final float ABOUT_ICON_WIDTH = 192.f;
        public static final float ABOUT_ICON_HEIGHT = 192.f;
        public static final float ABOUT_ICON_TOP_MARGIN = 94.f;

        // 버전
        public static final float ABOUT_VERSION_TEXT_SIZE = 34.f;
        public static final float ABOUT_VERSION_RIGHT_MARGIN = 20.f;

        public static final float ABOUT_APP_NAME_TOP_MARGIN = 66.f;
        public static final float ABOUT_APP_NAME_BOTTOM_MARGIN = 34.f;
        public static final float ABOUT_APP_NAME_TEXT_SIZE = 48.f;

        public static final float ABOUT_COPYRIGHT_TEXT_SIZE = 30.f;
        public static final float ABOUT_COPYRIGHT_BOTTOM_MARGIN = 50.f;
    }

    public class AskFragment {
        // 바탕영역
        public static final float ASK_LAYOUT_TOP_MARGIN = 43.f;
        public static final float ASK_LAYOUT_SIDE_MARGIN = 35.f;

        public static final float ASK_CONTENT_TOP_PADDING = 60.f;
        public static final float ASK_CONTENT_LEFT_PADDING = 58.f;
        public static final float ASK_CONTENT_BOTTOM_MARGIN = 42.f;

        /**
         * Same 106 as ASK_MAILTO_HEIGHT below.
         */
        public static final float ASK_TYPE_TITLE_HEIGHT = 106.f;
        public static final float ASK_TYPE_TITLE_BOTTOM_MARGIN = 20.f;

        public static final float ASK_ITEM_TEXT_HEIGHT = 40.f;
        public static final float ASK_ITEM_TEXT_LEFT_PADDING = 48.f;

        public static final float ASK_MAILTO_HEIGHT = 106.f;
        public static final float ASK_MAILTO_BOTTOM_MARGIN = 26.f;

        public static final float ASK_SEND_BUTTON_HEIGHT = 146.f;
        public static final float ASK_SEND_BUTTON_BOTTOM_MARGIN = 40.f;
    }


    public class CardFragment {
        // 카드
        public static final int CARD_FRAME_LEFT_MARGIN = 14;
        /**
         * These frame margins leave 1080 - 14 - 34 = 1032 of the base width.
         */
        public static final int CARD_FRAME_RIGHT_MARGIN = 34;
        public static final int CARD_GAP_MARGIN = 23;

        public static final int CARD1_HEIGHT = 273;
        public static final int CARD2_HEIGHT = 273;
        public static final int CARD3_HEIGHT = 333;

        public static final int CARD_BACK_LEFT_MARGIN = 36;
        public static final int CARD_BACK_LEFT_PADDING = 88;
        public static final int CARD_IMAGE_BORDER = 5;
        public static final int CARD_TEXT1_LEFT_MARGIN_WITH_IMAGE = 36;
        public static final int CARD_TEXT2_LEFT_MARGIN_WITH_IMAGE = 36;
        public static final int CARD_TEXT3_LEFT_MARGIN_WITH_IMAGE = 31;

        public static final int CARD_IMAGE1_TOP_MARGIN = 28;
        public static final int CARD_IMAGE1_RIGHT_MARGIN = 16;
        public static final int CARD_IMAGE1_BOTTOM_MARGIN = 20;

        /**
         * 59 above, the 132 image and 15 below add up to 206, the CARD_TEXT3_HEIGHT value.
         */
        public static final int CARD_IMAGE3_TOP_MARGIN = 59;
        public static final int CARD_IMAGE3_RIGHT_MARGIN = 16;
        public static final int CARD_IMAGE3_BOTTOM_MARGIN = 15;

        public static final int CARD_IMAGE_WIDTH = 132;
        public static final int CARD_IMAGE_HEIGHT = 132;

        public static final int CARD_STAMP_WIDTH = 110;
        public static final int CARD_STAMP_HEIGHT = 110;

        public static final int CARD_FAVORITE_WIDTH = 92;
        public static final int CARD_FAVORITE_HEIGHT = 92;

        public static final int CARD_TEXT1_TOP_MARGIN = 70;
        public static final int CARD_TEXT1_HEIGHT = 124;

        public static final int CARD_TEXT2_TOP_MARGIN = 44;
        public static final int CARD_TEXT2_HEIGHT = 146;

        public static final int CARD_TEXT3_HEIGHT = 206;

        public static final int CARD_DATE1_TOP_MARGIN = 56;
        public static final int CARD_DATE1_HEIGHT = 126;

        public static final int CARD_DATE1_TOP_MARGIN_WITH_IMAGE = 0;
        public static final int CARD_DATE1_HEIGHT_WITH_IMAGE = 70;

        public static final int CARD_DATE2_TOP_MARGIN = 34;
        public static final int CARD_DATE2_HEIGHT = 104;

        public static final int CARD_DATE2_TOP_MARGIN_WITH_IMAGE = 0;
        public static final int CARD_DATE2_HEIGHT_WITH_IMAGE = 70;

        public static final int CARD_DATE3_TOP_MARGIN = 34;
        public static final int CARD_DATE3_HEIGHT = 104;

        /**
         * Identical to the plain CARD_DATE3 values, unlike the date 1 and date 2 pairs, whose
         * WITH_IMAGE values are smaller.
         */
        public static final int CARD_DATE3_TOP_MARGIN_WITH_IMAGE = 34;
        public static final int CARD_DATE3_HEIGHT_WITH_IMAGE = 104;

        public static final int PROFILE_HEIGHT = 400;

        /**
         * Same 140 size and 20 margins as the drawer button below, with a right margin here and a
         * left margin there.
         */
        public static final int ADD_MEMO_BUTTON_SIZE = 140;
        public static final int ADD_MEMO_BUTTON_TOP_MARGIN = 20;
        public static final int ADD_MEMO_BUTTON_RIGHT_MARGIN = 20;

        public static final int OPEN_DRAWER_BUTTON_SIZE = 140;
        public static final int OPEN_DRAWER_BUTTON_TOP_MARGIN = 20;
        public static final int OPEN_DRAWER_BUTTON_LEFT_MARGIN = 20;
    }

    public class MemoFragment {
        // 갤러리 내부 뷰
        public final static float GALLERY_MARGIN = 354.f;
        public final static float TOP_LINE_HEIGHT = 4.f;
        /**
         * Equals the full 1080 base width.
         */
        public final static float TOP_LINE_WIDTH = 1080.f;

        // 상단
        public static final float TOP_BT_WIDTH = 74.f;
        public static final float TOP_BT_HEIGHT = 74.f;

        public static final float TOP_BT_MARGIN_BOTTOM = 21.f;
        /**
         * 43 above, the 74 button and 21 below add up to 138.
         */
        public static final float TOP_BT_MARGIN_TOP = 43.f;
        /**
         * 970 plus the 74 button width ends at 1044, leaving 36 to the right edge, the same gap
         * TOP_BACK_BT_MARGIN_LEFT keeps on the left.
         */
        public static final float TOP_EDIT_BT_MARGIN_LEFT = 970.f;
        public static final float TOP_BACK_BT_MARGIN_LEFT = 36.f;
    }

    public class SearchFragment {
        //검색
        public static final int SEARCH_EDIT_LAYOUT_HEIGHT = 168;
        public static final int SEARCH_EDIT_LAYOUT_TOP_PADDING = 27;
        public static final int SEARCH_EDIT_LAYOUT_BOTTOM_PADDING = 27;
        public static final int SEARCH_EDIT_LAYOUT_LEFT_PADDING = 29;

        public static final int SEARCH_EDIT_LAYOUT_RIGHT_PADDING = 29;
        public static final float SEARCH_EDIT_TEXT_HEIGHT = 42.f;

        /**
         * Equals 32 + 58 + 14, the search icon's left margin, width and right margin, so it must
         * change along with those values below.
         */
        public static final int SEARCH_EDIT_TEXT_LEFT_PADDING = 104;

        public static final int SEARCH_EDIT_ICON_LEFT_MARGIN = 32;
        public static final int SEARCH_EDIT_ICON_RIGHT_MARGIN = 14;
        public static final int SEARCH_EDIT_ICON_WIDTH = 58;
        public static final int SEARCH_EDIT_ICON_HEIGHT = 58;

        public static final int SEARCH_EDIT_DELETE_ICON_LEFT_MARGIN = 14;
        /**
         * The delete icon takes 14 + 58 + 34 = 106 across.
         */
        public static final int SEARCH_EDIT_DELETE_ICON_RIGHT_MARGIN = 34;

        public static final int SEARCH_EDIT_DELETE_ICON_WIDTH = 58;
        public static final int SEARCH_EDIT_DELETE_ICON_HEIGHT = 58;

        // Memo 없을 때 나오는 텍스트뷰
        public static final float MEMO_NO_TEXT_VIEW_HEIGHT = 38.f;
        /**
         * Padding plus height gives 44 + 38 + 42 = 124 in total.
         */
        public static final float MEMO_NO_TEXT_VIEW_TOP_PADDING = 44.f;
        public static final float MEMO_NO_TEXT_VIEW_BOTTOM_PADDING = 42.f;
    }

    public class Crop {
        /**
         * A 1080 by 510 ratio, whose width matches the base width.
         */
        public static final int ASPECT_X = 1080;
        public static final int ASPECT_Y = 510;
    }

    public class Text {
        public static final float CARD_TEXT_HEIGHT = 42.f;
        public static final float CARD_DATE_HEIGHT = 34.f;

        /**
         * Used as a multiplier, 1 leaves line spacing unscaled.
         */
        public static final float TEXT_LINE_SPACING_MULTI = 1.f;
        public static final int TEXT_MAX_LINES = 3;
    }
}
