/*
 * Shows an in-app message campaign as a full-screen overlay built entirely in code from the
 * campaign's screen description. The constructor collects the background and image file URLs and
 * starts ImageLoaderTask, which decodes them off the main thread and then calls buildContentView
 * with a map of bitmaps keyed by URL. buildContentView lays out the sorted sections as rows of
 * title, text, image and button elements, and adds an optional close button. Fields set during
 * this pass (imageFileName, layoutStyle, buttonHeight, actionData) are read later by the row
 * builders and by button clicks, which go through ActionHandler to run the action, send events and
 * update the campaign's stored state.
 */
package com.quadavan.activity.inappmessage.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quadavan.BKCore;
import com.quadavan.BKProperties;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activity.ScreenDimensions;
import com.quadavan.activity.badges.LocalizedCampaign;
import com.quadavan.activity.inappmessage.InAppActionExecutor;
import com.quadavan.activity.inappmessage.InAppMessageUtils;
import com.quadavan.activitymanager.ActivityData;
import com.quadavan.activitymanager.ActivityStateManager;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.apirequests.EventRequest;
import com.quadavan.uicomponents.BkGifView;
import com.quadavan.uicomponents.RoundedLinearLayout;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.ColorValidator;
import com.quadavan.utils.DeviceInfo;
import com.quadavan.utils.ScreenUtils;
import com.quadavan.utils.ScrollHint;
import com.quadavan.utils.ScrollHintAnimator;
import com.quadavan.utils.TextViewHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppMessageFrame extends RelativeLayout
{

    /**
     * Serialized action data built by InAppMessageUtils from a second, unattached copy of the
     * content; it stays empty until the images have loaded, and performAction passes it on as the
     * executor's second argument.
     */
    protected String actionData ="";
    private com.quadavan.activity.survey.InAppCallback callback;
    /**
     * Starts at 1 and is overwritten with the screen's layout style in buildContentView;
     * buildSectionLayout and buildRow read it for style 4, 7, 8 and 9 special cases.
     */
    private int layoutStyle =1;
    private ActivityData activityData;
    private com.quadavan.activity.inappmessage.pojos.InAppCampaign campaign;
    /**
     * Set by getImageUrls to the image name of the last image element in section order; every
     * image element and the style-4 icon load this one file.
     */
    private String imageFileName = "";
    /**
     * Incremented once per button element (type 4) while getImageUrls walks the sections.
     */
    private int actionButtonCount=0;
    private ActionHandler actionHandler;
    /**
     * Height in pixels of the most recent button element built by buildRow; buildSectionLayout
     * subtracts it from the background image height, and it is passed to
     * InAppMessageUtils.buildActionData.
     */
    private int buttonHeight=0;

    public InAppMessageFrame(Context context)
    {
        super(context);

    }

    /**
     * Stores the inputs, then starts the asynchronous image load; no child views exist until
     * ImageLoaderTask finishes. getImageUrls must run before any row is built because it fills
     * imageFileName, which buildRow and buildImageView read.
     */
    public InAppMessageFrame(Context context, ActivityData activityData, final com.quadavan.activity.survey.InAppCallback callback)
    {
        super(context);
        this.callback = callback;
        this.activityData = activityData;
        this.campaign = activityData.getCampaign();

        actionHandler = new ActionHandler(this);

        List<String> urlList = getImageUrls();
        new ImageLoaderTask(this).execute(urlList.toArray(new String[urlList.size()]));
    }

    /**
     * Picks the display text for an element: the screen's text overrides are consulted by element
     * type, then the element's own text is the fallback, and the result always goes through
     * screen.resolveText.
     */
    private static String getElementText(com.quadavan.activity.inappmessage.pojos.InAppElement sectionElement, com.quadavan.activity.inappmessage.pojos.InAppScreen screen) {
        Map<String, Object> payload = screen.getTextOverrides();
        String elementText = null;
        if (payload != null) {
            // Types 0 and 1 never take an override. A title (2) uses "title", a text block (3)
            // uses "desc", a button (4) uses "btn-1" at index 0 and "btn-2" at any other index,
            // and type 5 always uses "btn-2".
            switch (sectionElement.getType()) {
                case 0: {
                    break;
                }
                case 1: {
                    break;
                }
                case 2: {
                    elementText = getMapString(payload, "title");
                    break;
                }
                case 3: {
                    elementText = getMapString(payload, "desc");
                    break;
                }
                case 4: {
                    if (sectionElement.getIndex() == 0) {
                        elementText = getMapString(payload, "btn-1");
                    } else {
                        elementText = getMapString(payload, "btn-2");
                    }
                    break;
                }
                case 5: {
                    elementText = getMapString(payload, "btn-2");
                    break;
                }
            }
        }
        // Covers a missing override map, a type without an override key, and an override key that
        // is absent or mapped to null.
        if (elementText == null) {
            elementText = sectionElement.getText();
        }
        return screen.resolveText(elementText);
    }

    @Nullable
    private static String getMapString(Map<String, Object> map, String key) {
        Object result = map.get(key);
        return result != null ? result.toString() : null;
    }

    /**
     * Builds the event payload for a clicked element from the campaign's ids, the element id, its
     * action type under "reT", the audience flag and a nested platform object. "jid" is added only
     * when non-empty, and "localeCode" only for a LocalizedCampaign. If a JSONException occurs, it
     * is logged and the fields put so far are returned.
     */
    protected static JSONObject buildActionJson(com.quadavan.activity.inappmessage.pojos.InAppElement sectionElement, com.quadavan.activity.inappmessage.pojos.InAppCampaign campaign, int allUsersFlag, String jid) {
        JSONObject actionData = null;
        try {
            actionData = new JSONObject();
            actionData.put("activityId", campaign.getScreen().getActivityId());
            actionData.put("activityType", BKActivityTypes.ACTIVITY_IN_APP_MESSAGE.getValue());
            actionData.put("campaignId", campaign.getScreen().getCampaignId());
            actionData.put("elementId", sectionElement.getElementId());

            actionData.put("reT", sectionElement.getActionType());
            actionData.put("allUsersFlag", allUsersFlag);
            if (!TextUtils.isEmpty(jid)) {
                actionData.put("jid", jid);
            }
            JSONObject platform = new JSONObject();
            platform.put("platform", DeviceInfo.PLATFORM);
            platform.put("version", DeviceInfo.getOsVersion());
            platform.put("deviceName", DeviceInfo.getDeviceName());
            actionData.put("platform", platform);

            if (campaign instanceof LocalizedCampaign) {
                actionData.put("localeCode", ((LocalizedCampaign) campaign).getLocaleCode());
            }
        } catch (JSONException e) {
            BKUtilLogger.showErrorLog("bk_test", "Json exception");
        }
        return actionData;
    }

    /**
     * Called once, on the main thread, after the bitmaps are ready; builds the visible overlay
     * and, as a side effect, sets layoutStyle, buttonHeight and actionData.
     */
    private View buildContentView(Map<String, Bitmap> imagesMap)
    {
        com.quadavan.activity.inappmessage.pojos.InAppScreen inAppScreen = this.campaign.getScreen();
        layoutStyle= inAppScreen.getLayoutStyle();

        //OuterLayout
        RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout superLayout = new RelativeLayout(getContext());
        superLayout.setContentDescription("superLayout");
        superLayout.setLayoutParams(parentLayoutParams);

        parentLayoutParams.addRule(CENTER_IN_PARENT);
        // The visible copy is built with isPreview false, so auto-playing GIFs may load.
        superLayout.addView(buildSectionLayout(imagesMap, inAppScreen, superLayout, false));

        // A second copy built with isPreview true is never attached; it only feeds
        // InAppMessageUtils.buildActionData. buttonHeight passed here is the value left by the
        // last button built in either pass.
        View content = buildSectionLayout(imagesMap, inAppScreen, superLayout, true);
        this.actionData = InAppMessageUtils.buildActionData(content, this.campaign, buttonHeight);
        // Only a flag value of exactly 1 adds the close button.
        if (inAppScreen.getCloseButtonFlag() == 1) {
            ImageButton closeButton = buildCloseButton();
            superLayout.addView(closeButton);
        }
        return superLayout;
    }

    @NonNull
    private RelativeLayout buildSectionLayout(Map<String, Bitmap> imagesMap, com.quadavan.activity.inappmessage.pojos.InAppScreen inAppScreen, RelativeLayout superLayout, boolean isPreview) {
        //Layout for Background image
        RelativeLayout backgroundContainer = new RelativeLayout(getContext());
        BkGifView backgroundImageView = new BkGifView(getContext());
        backgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundContainer.addView(backgroundImageView);

        RelativeLayout sectionContainer = new RelativeLayout(getContext());
        LinearLayout mainLayout = new LinearLayout(getContext());
        mainLayout.setContentDescription("mainLayout");
        if(inAppScreen.getRoundedCornersFlag()==1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mainLayout = new RoundedLinearLayout(getContext());
        }

        superLayout.setId(R.id.IAM_ID_MAIN_LAYOUT);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setId(R.id.IAM_ID_INNER_LAYOUT);

        // With orientation value 1 the width percentage stays 0 and is handed to
        // ScreenDimensions.percentOfScreen as is; any other orientation uses half the screen
        // width.
        int mainLayoutWidthPercentage = 0;
        if(ScreenUtils.getOrientation(getContext()) != 1) {
            mainLayoutWidthPercentage = 50;
        }

        // Default height share; orientation value 1 overrides it per style below, and styles 6 and
        // 8 can also change it for other orientations.
        int mainLayoutHeightPercentage = 80;

        switch (inAppScreen.getLayoutStyle())
        {
            case 1:
            case 2:
            case 3:
            case 9:
                if(ScreenUtils.getOrientation(getContext()) == 1) {
                    mainLayoutHeightPercentage = 65;
                }
                break;
            case 4:
            case 7:
                if(ScreenUtils.getOrientation(getContext()) == 1) {
                    mainLayoutHeightPercentage = 60;
                }
                break;
            case 5:
            case 10:
                if(ScreenUtils.getOrientation(getContext()) == 1) {
                    mainLayoutHeightPercentage = 50;
                }
                break;
            case 6:
                if(ScreenUtils.getOrientation(getContext()) == 1) {
                    mainLayoutHeightPercentage = 40;
                }
                else {
                    mainLayoutHeightPercentage = 60;
                }
                break;
            case 8:
                // Style 8 with the full-screen flag takes the whole screen in both directions,
                // whatever the orientation.
                if(inAppScreen.getFullScreenFlag() == 1) {
                    mainLayoutHeightPercentage = 100;
                    mainLayoutWidthPercentage = 100;
                }
                else if(ScreenUtils.getOrientation(getContext()) == 1) {
                    mainLayoutHeightPercentage = 60;
                }
                break;
            default:
                if(ScreenUtils.getOrientation(getContext()) == 1) {
                    mainLayoutHeightPercentage = 60;
                }
                break;
        }

        int mainLayoutWidth=ScreenDimensions.percentOfScreen(true, mainLayoutWidthPercentage, getContext());

        int mainLayoutHeight=ScreenDimensions.percentOfScreen(false, mainLayoutHeightPercentage, getContext());

        BKUtilLogger.showDebugLog("bk_test","layout height:"+mainLayoutHeight);
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(mainLayoutWidth,mainLayoutHeight);
        RelativeLayout.LayoutParams parentLayoutParams;

        // Style 4 pushes the card down by half the icon size and makes the outer container that
        // much taller, so half of the circular icon sits above the card. Example: icon 120 px and
        // card 800 px give a top margin of 60 and a container height of 860.
        if(layoutStyle == 4)
        {
            mainLayoutParams.setMargins(0, IconDimensions.getIconSize(getContext())/2, 0, 0);
            int totalViewHeight= (mainLayoutHeight + (IconDimensions.getIconSize(getContext()) /2));
            parentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,totalViewHeight);

        }
        else
        {
            parentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

        }

        parentLayoutParams.addRule(CENTER_IN_PARENT);
        backgroundContainer.setLayoutParams(parentLayoutParams);
        // sectionContainer and mainLayout share the same LayoutParams object, so a change made to
        // it applies to both.
        sectionContainer.setLayoutParams(mainLayoutParams);
        mainLayout.setLayoutParams(mainLayoutParams);
        ArrayList<com.quadavan.activity.inappmessage.pojos.InAppSection> sectionList = inAppScreen.getSections();

        sectionContainer.setBackgroundColor(Color.WHITE);

        // Sorts ascending by getOrder, in place on the screen's list; sections with equal order
        // compare as 0 and keep their relative order, since Collections.sort is stable.
        Collections.sort(sectionList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareSections((com.quadavan.activity.inappmessage.pojos.InAppSection) o1, (com.quadavan.activity.inappmessage.pojos.InAppSection) o2);
            }

            public int compareSections(com.quadavan.activity.inappmessage.pojos.InAppSection e1, com.quadavan.activity.inappmessage.pojos.InAppSection e2) {
                if (e1.getOrder() == e2.getOrder()) {
                    return 0;
                } else if (e1.getOrder() > e2.getOrder())
                    return 1;
                else
                    return -1;
            }
        });

        // Running remainder: starts at the card height and loses each rounded row height, so after
        // the last row it holds the pixels lost or gained by rounding.
        int rowWidthPerc = mainLayoutHeight;

        LinearLayout innerLayout = new LinearLayout(getContext());
        for (int sectionIndex = 0; sectionIndex < sectionList.size(); sectionIndex++) {


            LinearLayout rowLayout = new LinearLayout(getContext());
            com.quadavan.activity.inappmessage.pojos.InAppSection currentSection = sectionList.get(sectionIndex);

            //computed Sizes
            double rowHeightCalc = (int) Math.round((double) (mainLayoutHeight) * currentSection.getHeightPercentage() / (double) 100);
            int rowHeight=(int)Math.round(rowHeightCalc);
            rowWidthPerc -=rowHeight;

            // last row absorbs the rounding remainder
            if(sectionList.size()-1 == sectionIndex)
            {
                if(rowWidthPerc != 0)
                {
                    rowHeightCalc += rowWidthPerc;
                }
            }
            rowHeight =(int)rowHeightCalc;

            ViewGroup.LayoutParams rowLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,rowHeight);
            rowLayout.setLayoutParams(rowLayoutParams);

            innerLayout.setLayoutParams(rowLayoutParams);

            ArrayList<com.quadavan.activity.inappmessage.pojos.InAppElement> rowList1 = currentSection.getElements();

            // isPreview is passed through so image rows avoid GIF playback in the unattached copy.
            View rowView = buildRow(rowList1, rowHeight, imagesMap, isPreview);

            rowLayout.addView(rowView);

            mainLayout.addView(rowLayout);
        }
        backgroundContainer.addView(mainLayout);

        // Only style 4 adds the icon, and it is added after mainLayout, so it is drawn on top of
        // the card.
        int backgroundTopMargin;
        if(layoutStyle == 4)
        {
            View imageView = buildImageView(imagesMap, false);
            backgroundContainer.addView(imageView);
            backgroundTopMargin = IconDimensions.getIconSize(getContext()) / 2;
        }
        else
        {
            backgroundTopMargin = 0;
        }

        // The background covers the card minus buttonHeight; buttonHeight was set by buildRow
        // during the loop above, so it is already known here.
        RelativeLayout.LayoutParams backgroundImageParams = new RelativeLayout.LayoutParams(mainLayoutWidth, mainLayoutHeight - buttonHeight);
        if(layoutStyle == 4)
        {
            backgroundImageParams.setMargins(0, backgroundTopMargin, 0, 0);
        }
        backgroundImageView.setLayoutParams(backgroundImageParams);

        String backgroundImageName = inAppScreen.getBackgroundImageName();
        // An empty image name means a plain color; the color string is handed straight to
        // Color.parseColor.
        if (backgroundImageName.isEmpty()) {
            backgroundImageView.setBackgroundColor(Color.parseColor(inAppScreen.getBackgroundColor()));
        } else {
            String backgroundImagePath = inAppScreen.getAssetsPath() + File.separator + backgroundImageName;
            if (isGifLoadable(inAppScreen.isAutoPlayGif(), isPreview, backgroundImagePath)) {
                try {
                    backgroundImageView.loadGif(backgroundImagePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                InAppMessageUtils.setImage(imagesMap.get("file://" + inAppScreen.getAssetsPath() + File.separator + backgroundImageName), backgroundImageView, getContext());
            }
        }
        return backgroundContainer;
    }

    /**
     * Places the close button at the top right of the overlay, applies any global image-button UI
     * preferences, and forwards clicks to callback.onClose.
     */
    private ImageButton buildCloseButton() {
        ImageButton closeButton = new ImageButton(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Positions relative to IAM_ID_MAIN_LAYOUT, the id buildSectionLayout assigns to the outer
        // layout.
        layoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.IAM_ID_MAIN_LAYOUT);
        closeButton.setId(R.id.IAM_ID_CLOSE_BUTTON);
        closeButton.setLayoutParams(layoutParams);
        closeButton.setImageResource(R.drawable.close_new);
        closeButton.setBackgroundColor(Color.TRANSPARENT);

        // Without UI preferences the button keeps its default close icon and transparent
        // background.
        if(BKCore.getInstance().uiPreferences != null)
            BKCore.getInstance().uiPreferences.setPreferencesForImageButton(closeButton, BKActivityTypes.ACTIVITY_IN_APP_MESSAGE, BKUIPrefComponents.BKActivityImageButtonTypes.BKACTIVITY_SKIP_BUTTON);
        else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
            }
        });
        return closeButton;
    }

    /**
     * Builds one horizontal, centered row of views for a section's elements. Each element gets a
     * width and height from its percentages of the row width and row height, and margins from
     * percentages of those same sizes. Image (1), text (3), title (2) and button (4) elements each
     * get a view; elements of any other type add nothing to the row.
     */
    private View buildRow(ArrayList<com.quadavan.activity.inappmessage.pojos.InAppElement> rowItemList, int rowHeight,
                          Map<String, Bitmap> imagesMap, boolean isPreview) {

        LinearLayout elementLinearLayout = new LinearLayout(getContext());

        int heightRow = rowHeight;
        elementLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        elementLinearLayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams rowLayoutParams =  new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        elementLinearLayout.setLayoutParams(rowLayoutParams);
        int sectionItemWidth;
        // The row width reference matches the card width rules: the full screen for style 8 in
        // full-screen mode, percentage 0 for orientation value 1, and half the screen otherwise.
        if(this.layoutStyle == 8 && this.campaign.getScreen().getFullScreenFlag() == 1) {
            sectionItemWidth =ScreenDimensions.percentOfScreen(true, 100, getContext());
        }
        else if (ScreenUtils.getOrientation(getContext()) == 1) {
            sectionItemWidth =ScreenDimensions.percentOfScreen(true, 0, getContext());
        }
        else {
            sectionItemWidth =ScreenDimensions.percentOfScreen(true, 50, getContext());
        }

        for (int rowItemIndex = 0; rowItemIndex < rowItemList.size(); rowItemIndex++) {
            final com.quadavan.activity.inappmessage.pojos.InAppElement sectionElement = rowItemList.get(rowItemIndex);

            // Example: a 200 px row and an element at 40% height on a 600 px width at 50% give
            // 80.0 by 300.0.
            double elementHeight = (double)heightRow * (double)sectionElement.getHeightPercentage()/(double)100;
            double elementWidth  = (double)sectionItemWidth * (double)sectionElement.getWidthPercentage()/(double)100;

            BigDecimal heightBig=new BigDecimal(elementHeight);
            heightBig.setScale(2, BigDecimal.ROUND_CEILING);

            BKUtilLogger.showDebugLog("bk_test","section height:"+heightBig+" section element type:"+sectionElement.getType()+" section width: "+elementWidth);

            int elementWidthPx = (int) elementWidth;
            // heightBig holds elementHeight unchanged, so the layout height is elementHeight with
            // its fraction dropped.
            LinearLayout.LayoutParams sectionElementParams = new LinearLayout.LayoutParams(elementWidthPx, (int) heightBig.floatValue());

            //Padding for each section Item
            int marginLeft=(int)percentOf((int)sectionElement.getMarginLeft(),sectionItemWidth);
            int marginRight=(int)percentOf((int)sectionElement.getMarginRight(),sectionItemWidth);
            int marginTop=(int)percentOf((int)sectionElement.getMarginTop(),heightRow);
            int marginBottom=(int)percentOf((int)sectionElement.getMarginBottom(),heightRow);

            final com.quadavan.activity.inappmessage.pojos.InAppScreen inAppScreen = campaign.getScreen();
            if (sectionElement.getType() == 1) {   //Image type


                BkGifView imageView = new BkGifView(getContext());
                // A taller-than-wide image is made a square with the element's width. Otherwise
                // style 8 fills the row, styles 7 and 9 keep the computed width and height, and
                // every other style gets a square with the element's height.
                if(elementHeight > elementWidth) {
                    sectionElementParams = new LinearLayout.LayoutParams(elementWidthPx, elementWidthPx);
                }
                else {
                    if(this.layoutStyle == 8) {
                        sectionElementParams =  new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                        );
                    }
                    else if (this.layoutStyle != 7 && this.layoutStyle != 9) {
                        sectionElementParams = new LinearLayout.LayoutParams(
                                (int) elementHeight,
                                (int) elementHeight
                        );
                    }
                }

                BKUtilLogger.devD("sectionElementParams :"+ sectionElementParams.width+", height : "+sectionElementParams.height);

                imageView.setLayoutParams(sectionElementParams);
                // Uses the shared imageFileName rather than a name from this element, so the path
                // matches the single image URL that was preloaded.
                String imageFilePath = inAppScreen.getAssetsPath() + File.separator + imageFileName;
                boolean gifLoadable = isGifLoadable(sectionElement.isAutoPlayGif(), isPreview, imageFilePath);

                if (gifLoadable) {
                    try {
                        imageView.loadGif(imageFilePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    InAppMessageUtils.setImage(imagesMap.get("file://" + imageFilePath), imageView, getContext());
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                elementLinearLayout.addView(imageView);

            } else if (sectionElement.getType() == 3) {   //Text type
                // Long body text is wrapped in a ScrollView, and a scroll hint at the bottom edge
                // is animated with a value of 1000.
                ScrollView scrollView = new ScrollView(getContext());
                RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                scrollViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                scrollView.setLayoutParams(scrollViewParams);

                TextView textView = new TextView(getContext());
                RelativeLayout.LayoutParams sectionLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                sectionLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // The margins are written into sectionElementParams after it is attached, and the
                // same values are applied as padding. The text view's final params are later
                // replaced by sectionLayoutParams, so the padding is what spaces the text.
                textView.setLayoutParams(sectionElementParams);

                sectionElementParams.setMargins((int) marginLeft, (int) marginTop, (int) marginRight, (int) marginBottom);
                textView.setPadding((int) marginLeft, (int) marginTop, (int) marginRight, (int) marginBottom);


                // An invalid color string is only logged, and the view keeps its default text
                // color.
                if (ColorValidator.isValidHexColor(sectionElement.getTextColor())) {
                    textView.setTextColor(Color.parseColor(sectionElement.getTextColor()));
                }
                else {
                    BKUtilLogger.showErrorLog("bk", "Invalid hexcode");
                }
                float textSize = InAppMessageUtils.getTextSize(sectionElement.getTextSize(), getContext());
                // The size from InAppMessageUtils.getTextSize is applied in sp, so it follows the
                // user's font scale.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                // Resolved once and reused for both setText and applyTextStyle.
                final String elementText = getElementText(sectionElement,  inAppScreen);
                TextViewHelper.setText(textView, elementText);

                InAppMessageUtils.applyAlignment(sectionElement.getAlignment(), textView);
                InAppMessageUtils.applyTextStyle(sectionElement.getTextStyle(), textView, elementText);

                textView.setLayoutParams(sectionLayoutParams);
                scrollView.addView(textView);
                elementLinearLayout.addView(scrollView);
                ScrollHintAnimator.start(scrollView, ScrollHint.Edge.BOTTOM, 1000);


            } else if (sectionElement.getType() == 2) {   //Title type
                TextView titleText = new TextView(getContext());
                titleText.setLayoutParams(sectionElementParams);

                // The title gets one and a half times its top margin; with integer division, a top
                // margin of 20 becomes 30 and 15 becomes 22.
                sectionElementParams.setMargins((int) marginLeft, (int) (marginTop+(marginTop/2)), (int) marginRight, (int) marginBottom);


                if (ColorValidator.isValidHexColor(sectionElement.getTextColor())) {
                    titleText.setTextColor(Color.parseColor(sectionElement.getTextColor()));
                }
                else {
                    BKUtilLogger.showErrorLog("bk", "Invalid hexcode");
                }
                float textSize = InAppMessageUtils.getTextSize(sectionElement.getTextSize(), getContext());
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                titleText.setText(getElementText(sectionElement, inAppScreen));
                titleText.setEllipsize(TextUtils.TruncateAt.END);

                elementLinearLayout.addView(titleText);
                InAppMessageUtils.applyTextStyle(sectionElement.getTextStyle(), titleText, getElementText(sectionElement,  inAppScreen));
                InAppMessageUtils.applyAlignment(sectionElement.getAlignment(), titleText);

            } else if (sectionElement.getType() == 4) {   //Button type
                final Button clickButton = new Button(getContext());
                clickButton.setLayoutParams(sectionElementParams);


                // Records this button's height for the background sizing and the action data; with
                // several buttons the last one built wins.
                buttonHeight=(int)elementHeight;
                sectionElementParams.setMargins((int) marginLeft, (int) marginTop, (int) marginRight, (int) marginBottom);


                if (ColorValidator.isValidHexColor(sectionElement.getTextColor())) {
                    clickButton.setTextColor(Color.parseColor(sectionElement.getTextColor()));
                }
                else {
                    BKUtilLogger.showErrorLog("bk", "Invalid hexcode");
                }
                float textSize = InAppMessageUtils.getTextSize(sectionElement.getTextSize(), getContext());
                clickButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                clickButton.setText(getElementText(sectionElement, inAppScreen));
                clickButton.setEllipsize(TextUtils.TruncateAt.END);
                clickButton.setSingleLine(true);
                clickButton.setHorizontallyScrolling(false);
                InAppMessageUtils.applyTextStyle(sectionElement.getTextStyle(), clickButton, getElementText(sectionElement,  inAppScreen));

                String buttonColor = sectionElement.getBackgroundColor();
                if (ColorValidator.isValidHexColor(buttonColor)) {
                    // With the gradient flag, the background runs bottom to top from the base
                    // color to the color InAppMessageUtils derives from it, with square corners.
                    // Without the flag, it is a flat color.
                    if (sectionElement.getGradientFlag() == 1) {

                        int[] colors = {Color.parseColor(buttonColor), InAppMessageUtils.getGradientColor(buttonColor)};

                        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);

                        shape.setCornerRadius(0);

                        // setBackground needs API 16, so older devices use the deprecated
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            clickButton.setBackground(shape);

                        } else
                        {

                            clickButton.setBackgroundDrawable(shape);
                        }

                    } else {
                        clickButton.setBackgroundColor(Color.parseColor(buttonColor));
                    }
                }
                else {
                    BKUtilLogger.showErrorLog("bk", "Invalid hexcode");
                }
                clickButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action always runs first. callback.onAction is skipped for share
                        // (type 7), so the overlay's callback is not told about a share.
                        performAction(sectionElement, clickButton);
                        // action type 7 is share
                        if(sectionElement.getActionType() != 7)
                            callback.onAction();
                        else {
                            BKUtilLogger.showInfoLog("bk_test","Action type share");
                        }
                    }
                });

                // With orientation value 2 the button's default padding is cleared, so its text
                // keeps as much of the height as possible.
                if(ScreenUtils.getOrientation(getContext()) == 2) {
                    clickButton.setPadding(0,0,0,0);
                }
                elementLinearLayout.addView(clickButton);
            }

        }

        return elementLinearLayout;
    }

    /**
     * Hands the click to ActionHandler together with the frame's campaign, callback and the
     * actionData string built in buildContentView.
     */
    protected void performAction(com.quadavan.activity.inappmessage.pojos.InAppElement sectionElement, final Button clickButton) {
        actionHandler.handleAction(sectionElement, clickButton.getContext(),campaign,callback,actionData);
        }

    /**
     * Builds the style-4 circular icon as a square the size of IconDimensions.getIconSize,
     * centered horizontally, showing the preloaded bitmap for imageFileName. The bitmap is null if
     * that file failed to load.
     */
    private View buildImageView(Map<String, Bitmap> imagesMap, boolean isPreview) {
        com.quadavan.activity.inappmessage.pojos.InAppScreen inAppScreen = campaign.getScreen();
        String imageFilePath = inAppScreen.getAssetsPath() + File.separator + imageFileName;
        isGifLoadable(inAppScreen.isAutoPlayGif(), isPreview, imageFilePath);
        BKIAMCircularImageView iconImage = new BKIAMCircularImageView(getContext());
        int square = IconDimensions.getIconSize(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(square,square);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);


        iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        iconImage.setLayoutParams(layoutParams);

        Bitmap bitmap = imagesMap.get("file://" + imageFilePath);
        iconImage.setImageBitmap(bitmap);
        return iconImage;
    }

    private boolean isGifLoadable(boolean autoPlay, boolean isPreview, String imageFilePath) {
        // Auto-play must be on, the view must not be the preview copy, and the lower-cased path
        // must contain ".gif" anywhere, not only at the end.
        return autoPlay && !isPreview && imageFilePath.toLowerCase().contains(".gif");
    }

    /**
     * Integer division happens before the float cast, so the result is always whole. Example: 5%
     * of 333 is 1665 / 100 = 16, not 16.65.
     */
    private float percentOf(int percentage, int total){
        return (float)((percentage*total)/100);
    }

    private List<String> getImageUrls() {
        ArrayList<String> urlList = new ArrayList<>();
        urlList.add("file://" + campaign.getScreen().getAssetsPath() + File.separator + campaign.getScreen().getBackgroundImageName());

        ArrayList<com.quadavan.activity.inappmessage.pojos.InAppSection> sectionList = campaign.getScreen().getSections();
        // Same order as buildSectionLayout, so "last image element" means the same element in both
        // places.
        Collections.sort(sectionList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareSections((com.quadavan.activity.inappmessage.pojos.InAppSection) o1, (com.quadavan.activity.inappmessage.pojos.InAppSection) o2);
            }

            public int compareSections(com.quadavan.activity.inappmessage.pojos.InAppSection e1, com.quadavan.activity.inappmessage.pojos.InAppSection e2) {
                if (e1.getOrder() == e2.getOrder()) {
                    return 0;
                } else if (e1.getOrder() > e2.getOrder())
                    return 1;
                else
                    return -1;
            }
        });


        for (int i = 0; i < sectionList.size(); i++) {
            com.quadavan.activity.inappmessage.pojos.InAppSection section = sectionList.get(i);
            for (int j = 0; j < section.getElements().size(); j++) {
                // Each image element overwrites the name, so only the last one in section order is
                // kept.
                if (section.getElements().get(j).getType() == 1) {
                    this.imageFileName = section.getElements().get(j).getImageName();
                }
                if (section.getElements().get(j).getType() == 4)
                {
                    actionButtonCount++;
                }
            }
        }

        // When no image element exists, imageFileName stays empty and this URL ends at the
        // separator after the assets path.
        urlList.add("file://" + campaign.getScreen().getAssetsPath() + File.separator + this.imageFileName);

        return urlList;
    }

    /**
     * Runs a clicked button's action and its side effects: it starts InAppActionExecutor, reports
     * a click event, then updates or blocks the campaign's stored state according to the button
     * action. It holds the frame only through a weak reference.
     */
    private final class ActionHandler
    {
        private final WeakReference<InAppMessageFrame> frameRef;

        public ActionHandler(InAppMessageFrame instance)
        {
            frameRef = new WeakReference<>(instance);
        }

        public void handleAction(com.quadavan.activity.inappmessage.pojos.InAppElement sectionElement, Context context, com.quadavan.activity.inappmessage.pojos.InAppCampaign campaign, com.quadavan.activity.survey.InAppCallback callback,
                                 String jid)
        {
            // The executor receives the action type, the jid argument (the frame's action data
            // string from performAction) and the in-app activity type value.
            new InAppActionExecutor(context, sectionElement, callback, campaign).execute(sectionElement.getActionType(), jid, BKActivityTypes.ACTIVITY_IN_APP_MESSAGE.getValue());

            final InAppMessageFrame instance = this.frameRef.get();
            // Reads allUsersFlag and jid from the frame's ActivityData, which it reaches through
            // the weak reference.
            JSONObject actionData = buildActionJson(sectionElement, campaign, instance.activityData.getAllUsersFlag(),instance.activityData.getJid());
            // Share (action type 7) sends no click event here.
            if(sectionElement.getActionType() != 7)
                new EventRequest(context).send(actionData);
            else {
                BKUtilLogger.showInfoLog("bk_test", "Action type share");
            }

            // Button action 1 and any unlisted value update the state with false, action 2 updates
            // it with true, and action 3 sends a "don't show again" event and then blocks the
            // activity for this campaign.
            switch (sectionElement.getButtonAction())
            {
                case 1:
                    new ActivityStateManager(context).updateActivityState(campaign.getScreen().getActivityId(), campaign.getScreen().getCampaignId(), false);
                    break;
                case 2:
                    new ActivityStateManager(context).updateActivityState(campaign.getScreen().getActivityId(), campaign.getScreen().getCampaignId(), true);
                    break;
                case 3: {
                    // don't show again
                    new EventRequest(context)
                            .sendWithSubType(actionData, BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_DONT_SHOW_AGAIN);
                    new ActivityStateManager(context).blockActivity(campaign.getScreen().getActivityId(), campaign.getScreen().getCampaignId());
                }
                break;
                default:
                    new ActivityStateManager(context).updateActivityState(campaign.getScreen().getActivityId(), campaign.getScreen().getCampaignId(), false);
                    break;
            }
        }
    }

    /**
     * Decodes the given image URLs in the background, then builds and attaches the frame's content
     * on the main thread. Because the class is static and keeps only a weak reference, a frame
     * that is no longer referenced elsewhere gets no content built.
     */
    private static class ImageLoaderTask extends AsyncTask<String, Void, Map<String, Bitmap>> {
        private final WeakReference<InAppMessageFrame> frameRef;

        private ImageLoaderTask(InAppMessageFrame instance) {
            frameRef = new WeakReference<>(instance);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Map<String, Bitmap> doInBackground(String... params) {
            return loadImages(params);
        }

        /**
         * Returns a map from each URL string to its decoded bitmap. A URL that throws is logged
         * and left out of the map. A stream BitmapFactory cannot decode is stored with a null
         * value.
         */
        protected Map<String, Bitmap> loadImages(String... params) {

            Map<String, Bitmap> bitmapMap = new HashMap<>();

            for(String param : params) {
                try {

                    URL url = new URL(param);
                    URLConnection connection = url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();

                    InputStream is = connection.getInputStream();
                    try {
                        Bitmap drawable = BitmapFactory.decodeStream(is);
                        bitmapMap.put(param, drawable);
                    } finally {
                        // Closed in finally, so the stream is released even when decoding throws.
                        is.close();
                    }
                } catch (Exception e) {
                    BKUtilLogger.showErrorLog("bk_test", " image load exception=" + e.getMessage());
                }
            }
            return bitmapMap;
        }

        @Override
        protected void onPostExecute(Map<String, Bitmap> aBoolean)
        {
            // AsyncTask calls onPostExecute on the main thread, so the view building in
            // onImagesLoaded runs there.
            this.onImagesLoaded(aBoolean);
        }

        protected void onImagesLoaded(Map<String, Bitmap> bitmap) {
            super.onPostExecute(bitmap);
            final InAppMessageFrame instance = this.frameRef.get();
            // The frame was collected while loading, so there is nothing to attach to.
            if (instance == null) return;

            // The first and only point where content is built; buttons and actionData do not exist
            // before this.
            View view = instance.buildContentView(bitmap);
            instance.addView(view);
        }
    }
}
