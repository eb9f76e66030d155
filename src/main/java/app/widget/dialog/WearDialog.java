/*
 * Builds a dialog from a Params bag. Builder.create makes a WearDialog, inflates an optional
 * custom layout into its view stub and fills in its message, title and summary. It then builds a
 * row of one button or two, side by side or stacked when buttonStyle is 1, and inserts that row
 * according to position and addToEnd. A button click runs its Params listener and then dismisses
 * the dialog when dismissOnClick is set. Params is held by reference, so the click handlers read
 * its fields at click time, not at creation.
 */
package app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.widget.color.ColorUtils;

import com.heytap.wearable.R;
import com.heytap.wearable.support.widget.HeyShapeButton;

/**
 * Dialog whose frame comes from a fixed layout; everything else is added by Builder.create, so a
 * directly constructed instance shows only what that layout declares.
 */
public class WearDialog extends Dialog {
    /**
     * container layout;
     */
    public LinearLayout container;
    /**
     * custom content layout;
     */
    public ViewStub contentStub;

    public WearDialog(Context context) {
        super(context);
        // The content view must be set before the two lookups below, since findViewById searches
        // that inflated layout; either field is null if the layout lacks the id.
        setContentView(R.layout.hey_dialog_layout);
        container = findViewById(R.id.container);
        contentStub = findViewById(R.id.content_viewstub);
        getWindow().setWindowAnimations(R.style.DialogAnimations);
        getWindow().setTheme(R.style.DialogTheme);
        // Returning true consumes every touch that reaches the content root without being handled
        // by its children, so such touches go no further to the dialog's own touch handling.
        getWindow().getDecorView().findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Collects settings in p and turns them into a dialog with create; callers set the public
     * fields of p directly, and p stays tied to every dialog it creates.
     */
    public static class Builder {
        public Params p;

        public Builder(Context context) {
            this.p = new Params(context);
            // The export-version check is cached in ColorUtils after its first call, so this call
            // and the later one in create cost at most one feature lookup.
            this.p.expVersion = ColorUtils.isExpVersion(context);
        }

        /**
         * Builds a fresh dialog on each call, so repeated calls give separate dialogs that share p
         * and overwrite p.buttonLayout. The steps run content, then button row, then click
         * handlers, then placement, and the handler step needs the ids that the button builders
         * assign.
         */
        public WearDialog create() {
            final WearDialog dialog = new WearDialog(p.context);
            // Message, title, summary and scroll setup all sit inside this branch, so with
            // layoutRes at 0 (the default) those fields of p are ignored; a stub inflates only
            // once, which holds here since each call makes a new dialog.
            if (p.layoutRes > 0) {
                dialog.contentStub.setLayoutResource(p.layoutRes);
                dialog.contentStub.inflate();

                // Lookups search the container after inflation, so each view is optional: a custom
                // layout without the id just skips that field.
                final TextView message = dialog.container.findViewById(R.id.hey_message);
                if (message != null) {
                    // A color of 0 means unset, so fully transparent black cannot be chosen; for
                    // example, messageColor 0xFFFF0000 paints the text red.
                    if (p.messageColor != 0) {
                        message.setTextColor(p.messageColor);
                    }
                    message.setText(p.message);
                    // Runs after messageColor, so on export-version devices the text is white
                    // whatever color p asked for.
                    if (ColorUtils.isExpVersion(p.context)) {
                        message.setTextColor(p.context.getResources().getColor(R.color.white));
                    }
                    // Deferred until after layout because getLineCount reports 0 before the text
                    // is laid out; a message that fits on one line is then centered, while longer
                    // text keeps the layout's gravity.
                    message.post(new Runnable() {
                        @Override
                        public void run() {
                            if (message.getLineCount() == 1) {
                                message.setGravity(Gravity.CENTER);
                            }
                            message.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    });
                }

                // title
                if (!TextUtils.isEmpty(p.title)) {
                    // Title and summary are set only when non-empty, so null or "" leaves the
                    // layout's own text; the title color follows the same 0-means-unset rule as
                    // the message.
                    TextView title = dialog.container.findViewById(R.id.hey_title);
                    if (title != null) {
                        title.setText(p.title);
                        if (p.titleColor != 0) {
                            title.setTextColor(p.titleColor);
                        }
                    }
                }

                // summary
                if (!TextUtils.isEmpty(p.summary)) {
                    TextView summary = dialog.container.findViewById(R.id.hey_summary);
                    if (summary != null) {
                        summary.setText(p.summary);
                    }
                }

                // set up the scroll view when a button position is given
                if (p.position >= 0) {
                    // Any position of 0 or more turns on the scroll setup; the default of -1 skips
                    // it.
                    final ScrollView scrollView = dialog.container.findViewById(R.id.scroll_view);
                    if (scrollView != null) {
                        // Over-scroll effects show even when the content does not fill the view.
                        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                        // The scroll bar starts below the top padding (the SDK has no separate
                        // scroll bar padding).
                        scrollView.setPadding(scrollView.getPaddingLeft(), p.context.getResources().getDimensionPixelOffset(R.dimen.hey_scrollbar_padding_top),
                                scrollView.getPaddingRight(), scrollView.getPaddingBottom());
                    }
                }
            }

            // Two buttons need both texts non-empty; otherwise only the positive button is built,
            // so a lone negative text is dropped and the single button then has empty text.
            if (Params.hasTwoButtons(p)) {
                // button style 1 stacks the buttons vertically
                if (p.buttonStyle == 1) {
                    p.buttonLayout = buildVerticalButtons(p.context, p.positiveText, p.positiveListener, p.negativeText, p.negativeListener, p.useClip);
                } else {
                    // Every buttonStyle other than 1, including the default 0, gives the
                    // side-by-side row.
                    p.buttonLayout = buildHorizontalButtons(p.context, p.positiveText, p.positiveListener, p.negativeText, p.negativeListener, p.position, p.useClip);
                }
            } else {
                p.buttonLayout = buildOneButton(p.context, p.positiveText, p.positiveListener, p.useClip);
            }
            // Same test as above, so it always matches the layout just built: the single-button
            // layout has no negative_id view to look up.
            if (!Params.hasTwoButtons(p)) {
                // Background and text color are applied only when non-zero; the casts rely on the
                // build methods creating shape buttons under these ids.
                if (p.positiveBg != 0) {
                    ((HeyShapeButton) p.buttonLayout.findViewById(R.id.positive_id)).setHeytapBg(p.positiveBg);
                }
                if (p.positiveTextColor != 0) {
                    ((HeyShapeButton) p.buttonLayout.findViewById(R.id.positive_id)).setTextColor(p.positiveTextColor);
                }
                // These handlers replace the ones the build methods installed, since a view keeps
                // one click listener; the listener runs before the dismissal, and both it and
                // dismissOnClick are read from p at click time.
                p.buttonLayout.findViewById(R.id.positive_id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (p.positiveListener != null) {
                            p.positiveListener.onClick(v);
                        }
                        if (p.dismissOnClick) {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                p.buttonLayout.findViewById(R.id.positive_id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (p.positiveListener != null) {
                            p.positiveListener.onClick(v);
                        }
                        if (p.dismissOnClick) {
                            dialog.dismiss();
                        }
                    }
                });
                if (p.positiveBg != 0) {
                    ((HeyShapeButton) p.buttonLayout.findViewById(R.id.positive_id)).setHeytapBg(p.positiveBg);
                }
                if (p.positiveTextColor != 0) {
                    ((HeyShapeButton) p.buttonLayout.findViewById(R.id.positive_id)).setTextColor(p.positiveTextColor);
                }
                // The negative button gets the same wrapper, so either button dismisses the dialog
                // when dismissOnClick is true.
                p.buttonLayout.findViewById(R.id.negative_id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (p.negativeListener != null) {
                            p.negativeListener.onClick(v);
                        }
                        if (p.dismissOnClick) {
                            dialog.dismiss();
                        }
                    }
                });
                if (p.negativeBg != 0) {
                    ((HeyShapeButton) p.buttonLayout.findViewById(R.id.negative_id)).setHeytapBg(p.negativeBg);
                }
                if (p.negativeTextColor != 0) {
                    ((HeyShapeButton) p.buttonLayout.findViewById(R.id.negative_id)).setTextColor(p.negativeTextColor);
                }
            }

            // place the button layout according to the button position
            if (p.position == 2) {
                // Position 2 inserts the row as the fourth child of the content group, which must
                // already hold at least three children or addView throws.
                LinearLayout group = dialog.container.findViewById(R.id.content);
                group.addView(p.buttonLayout, 3);
            } else {
                // With addToEnd true, positions 0 and 1 put the row second in the content group,
                // and any other value appends it to the container; for example, the default
                // position -1 goes to the container's end.
                if (p.addToEnd) {
                    if (p.position != 0 && p.position != 1) {
                        dialog.container.addView(p.buttonLayout);
                    } else {
                        LinearLayout group = dialog.container.findViewById(R.id.content);
                        // Index 1 needs at least one existing child in the content group.
                        group.addView(p.buttonLayout, 1);
                    }
                } else {
                    // With addToEnd false, every position except 2 appends the row to the end of
                    // the container.
                    dialog.container.addView(p.buttonLayout);
                }
            }
            return dialog;
        }

        /**
         * Stacks the negative button above the positive one, both full width; the button listeners
         * set here are replaced by create.
         */
        private RelativeLayout buildVerticalButtons(Context context, String positiveText,
                                                    View.OnClickListener positiveListener,
                                                    String negativeText,
                                                    View.OnClickListener negativeListener, boolean useClip) {
            int paddingVertical = context.getResources().getDimensionPixelOffset(R.dimen.hey_wearos_dialog_padding_ver);
            int paddingHorizontal = context.getResources().getDimensionPixelOffset(R.dimen.hey_big_button_padding_horizontal);
            int buttonBottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.hey_dialog_button_margin_bottom);
            int buttonPadding = context.getResources().getDimensionPixelOffset(R.dimen.hey_vertical_button_distance);
            RelativeLayout relativeLayout = new RelativeLayout(context);
            // The side padding matches the buttons' inner horizontal padding, and the
            // bottom-margin dimension pads both top and bottom.
            relativeLayout.setPadding(paddingHorizontal, buttonBottomMargin, paddingHorizontal, buttonBottomMargin);
            relativeLayout.setId(R.id.hey_button_layout);
            RelativeLayout.LayoutParams negativeBtnParams;
            HeyShapeButton negativeBtn = new HeyShapeButton(context, null);
            // setUseClip is called only to turn clipping off; with useClip true, the button keeps
            // whatever its constructor chose.
            if (!useClip) {
                negativeBtn.setUseClip(false);
            }
            negativeBtn.setTextAppearance(context, R.style.HeySmallShapeButtonStyle);
            // The id lets the positive button's BELOW rule and create's lookups find this button.
            negativeBtn.setId(R.id.negative_id);
            negativeBtn.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            negativeBtn.setText(negativeText);
            negativeBtn.setOnClickListener(negativeListener);
            negativeBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
            relativeLayout.addView(negativeBtn, negativeBtnParams);

            RelativeLayout.LayoutParams positiveBtnParams;
            HeyShapeButton positiveBtn = new HeyShapeButton(context, null);
            if (!useClip) {
                positiveBtn.setUseClip(false);
            }
            positiveBtn.setTextAppearance(context, R.style.HeySmallShapeButtonStyle);
            positiveBtn.setText(positiveText);
            positiveBtn.setId(R.id.positive_id);
            positiveBtn.setOnClickListener(positiveListener);
            positiveBtn.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            positiveBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
            // The top margin leaves the vertical-button gap between the two, and BELOW places this
            // button under the negative one.
            positiveBtnParams.setMargins(0, buttonPadding, 0, 0);
            positiveBtnParams.addRule(RelativeLayout.BELOW, R.id.negative_id);
            relativeLayout.addView(positiveBtn, positiveBtnParams);
            return relativeLayout;
        }


        /**
         * Places the negative button at the left and the positive one at the right, each at the
         * fixed small-button width.
         */
        private RelativeLayout buildHorizontalButtons(Context context, String positiveText,
                                                      View.OnClickListener positiveListener,
                                                      String negativeText,
                                                      View.OnClickListener negativeListener, int position, boolean useClip) {
            int paddingVertical = context.getResources().getDimensionPixelOffset(R.dimen.hey_wearos_dialog_padding_ver);
            int paddingHorizontal = context.getResources().getDimensionPixelOffset(R.dimen.hey_big_button_padding_horizontal);
            int buttonBottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.hey_dialog_button_margin_bottom);
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setPadding(paddingHorizontal, buttonBottomMargin, paddingHorizontal, buttonBottomMargin);
            relativeLayout.setId(R.id.hey_button_layout);
            RelativeLayout.LayoutParams params;
            HeyShapeButton negativeBtn = new HeyShapeButton(context, null);
            if (!useClip) {
                negativeBtn.setUseClip(false);
            }
            negativeBtn.setTextAppearance(context, R.style.HeySmallShapeButtonStyle);
            negativeBtn.setText(negativeText);
            negativeBtn.setId(R.id.negative_id);
            negativeBtn.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            negativeBtn.setOnClickListener(negativeListener);
            params = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.hey_small_button_width), context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            relativeLayout.addView(negativeBtn, params);

            HeyShapeButton positiveBtn = new HeyShapeButton(context, null);
            if (!useClip) {
                positiveBtn.setUseClip(false);
            }
            positiveBtn.setTextAppearance(context, R.style.HeySmallShapeButtonStyle);
            positiveBtn.setText(positiveText);
            positiveBtn.setId(R.id.positive_id);
            positiveBtn.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            positiveBtn.setOnClickListener(positiveListener);
            params = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.hey_small_button_width), context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The row sets its own match-width, wrap-height params, which the parent uses when
            // create adds it without params; the other two builders leave this to the parent's
            // defaults.
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            relativeLayout.addView(positiveBtn, params);
            return relativeLayout;
        }


        /**
         * Builds a single full-width button in the larger button style, with the row padded like
         * the two-button rows but no inner padding set on the button.
         */
        private RelativeLayout buildOneButton(Context context, String positiveText, View.OnClickListener positiveListener, boolean useClip) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            int buttonBottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.hey_dialog_button_margin_bottom);
            int paddingHorizontal = context.getResources().getDimensionPixelOffset(R.dimen.hey_big_button_padding_horizontal);
            relativeLayout.setId(R.id.hey_button_layout);
            RelativeLayout.LayoutParams params;
            HeyShapeButton okBtn = new HeyShapeButton(context, null);
            if (!useClip) {
                okBtn.setUseClip(false);
            }
            okBtn.setTextAppearance(context, R.style.HeyBigShapeButtonStyle);
            okBtn.setId(R.id.positive_id);
            okBtn.setText(positiveText);
            okBtn.setOnClickListener(positiveListener);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
            relativeLayout.setPadding(paddingHorizontal, buttonBottomMargin, paddingHorizontal, buttonBottomMargin);
            relativeLayout.addView(okBtn, params);
            return relativeLayout;
        }
    }

    /**
     * Plain settings bag read by Builder.create; 0 in any color, background or layoutRes field
     * means unset.
     */
    public static class Params {
        public Context context;
        public String title;
        public CharSequence message;
        public String positiveText;
        public String negativeText;
        public View.OnClickListener positiveListener;
        public View.OnClickListener negativeListener;
        /**
         * Filled by create with the row it builds; each call replaces it.
         */
        public RelativeLayout buttonLayout;
        public String summary;
        public boolean expVersion;
        public int positiveBg;
        public int negativeBg;
        public int positiveTextColor;
        public int negativeTextColor;
        /**
         * -1 means no scroll setup and, with addToEnd true, a row appended to the container; 0, 1
         * and 2 choose the other placements in create.
         */
        public int position = -1;
        public boolean dismissOnClick = true;
        public int layoutRes;
        public boolean addToEnd = true;
        /**
         * 1 stacks two buttons; any other value lines them up side by side.
         */
        public int buttonStyle;
        public boolean useClip = true;
        public int messageColor;
        public int titleColor;

        public Params(Context context) {
            this.context = context;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike: a positive "OK" with a null negative gives
         * false, so create builds one button.
         */
        public static boolean hasTwoButtons(Params params) {
            return !TextUtils.isEmpty(params.positiveText) && !TextUtils.isEmpty(params.negativeText);
        }
    }
}
