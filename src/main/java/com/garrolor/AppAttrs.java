/*
 * Gathers, as constants, the styleable attribute arrays that the Android resource build generates
 * in R.styleable for the app's custom widgets, so a widget can hand one to obtainStyledAttributes
 * through this class. The constants sit in two nested holder classes, StyleableAttrs and
 * Styleable, and each one just points at its generated array; neither class holds state or logic.
 */
package com.garrolor;

/**
 * The custom attributes of the app's widgets (res/values/attrs.xml), as the styleable arrays
 * the widgets pass to obtainStyledAttributes.
 */
public final class AppAttrs {

    public static final class StyleableAttrs {
        /**
         * Each field is a reference to the same array object as the R.styleable entry of that
         * name, not a copy, so the order of attributes inside it, and the generated index
         * constants that go with it, are exactly those of the resource build.
         */
        public static final int[] AdvertisementZone = R.styleable.AdvertisementZone;
        public static final int[] ArrowImage = R.styleable.ArrowImage;
        public static final int[] FilterTab = R.styleable.FilterTab;
        public static final int[] FollowUpDateView = R.styleable.FollowUpDateView;
        public static final int[] FollowUpGuidanceView = R.styleable.FollowUpGuidanceView;
        public static final int[] FollowUpHorizontalTabs = R.styleable.FollowUpHorizontalTabs;
        public static final int[] FollowUpReferralView = R.styleable.FollowUpReferralView;
        public static final int[] FollowUpToothView = R.styleable.FollowUpToothView;
        public static final int[] IndividualSignDoctorSelector = R.styleable.IndividualSignDoctorSelector;
        public static final int[] InvoiceShowView = R.styleable.InvoiceShowView;
        public static final int[] LocationSelector = R.styleable.LocationSelector;
        public static final int[] MainTabView = R.styleable.MainTabView;
        public static final int[] MaskMenuView = R.styleable.MaskMenuView;
        public static final int[] ModuleIcon = R.styleable.ModuleIcon;
        public static final int[] MultiPriceShowView = R.styleable.MultiPriceShowView;
        public static final int[] MultiSelector = R.styleable.MultiSelector;
        public static final int[] MyTitleBar = R.styleable.MyTitleBar;
        public static final int[] PriceShowView = R.styleable.PriceShowView;
        public static final int[] SearchListViewContainer = R.styleable.SearchListViewContainer;
        public static final int[] SearchTagManager = R.styleable.SearchTagManager;
        public static final int[] Showcase = R.styleable.Showcase;
        public static final int[] TopDrawableIcon = R.styleable.TopDrawableIcon;
        public static final int[] UserInfoCollectView = R.styleable.UserInfoCollectView;
    }

    public static final class Styleable {
        /**
         * Read these two the same way as the ones in StyleableAttrs; only the holder class they
         * sit in differs.
         */
        public static final int[] ReceivingAddressShowView = R.styleable.ReceivingAddressShowView;
        public static final int[] RowTab = R.styleable.RowTab;
    }
}
