/*
 * Binds the main alarm list for a RecyclerView, following the row layout that BaseAlarmAdapter
 * decides: a header placeholder, an optional native ad row, one card per alarm and a final promo
 * row. Each alarm card shows its title, a mission icon chosen from the unlock mode and state, the
 * formatted time, the repeat text and a slide button. Taps go three ways: the card through
 * AdapterClickListener to clickListener, the slide button through SlideToggleListener to
 * switchListener, and the icon of an effective default-mission alarm outside WAIT_WAKEUP to
 * actionClickListener. The bound ad view is kept so that unregisterAdView can unbind it later.
 */
package com.lorvaria.alarmclock.main.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockStatus;
import com.lorvaria.alarmclock.main.display.ClockTextFormatter;
import com.lorvaria.lockscreen.R;
import com.google.android.gms.common.data.DataHolder;
import com.rentetec.common.adsdk.view.FacebookAdBinder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class AlarmListAdapter extends BaseAlarmAdapter {
    private LinearLayout.LayoutParams itemParams;
    private int alarmPosition;
    /**
     * Last view handed to the ad for binding, kept for unregisterAdView.
     */
    private View adView;
    private DisplayImageOptions imageOptions;
    private View.OnClickListener actionClickListener;

    /**
     * Only clickListener is wired here; switchListener is a public field on the base and stays
     * null until assigned, and until then toggles are ignored.
     */
    public AlarmListAdapter(Context context, ArrayList<ClockBaseInfo> alarmList, OnItemClickListener listener) {
        super(context, alarmList);
        super.clickListener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater;
        // Type 0 also replaces the shared headerView field each time a header holder is created;
        // any type other than 0, 1 and 2, which means the footer type 3, gets the promo layout.
        if (viewType == 0) {
            inflater = LayoutInflater.from(parent.getContext());
            headerView = inflater.inflate(2130968733, parent, false);
            holder = new PlaceholderViewHolder(headerView);
        } else if (viewType == 1) {
            holder = new AdItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968728, parent, false));
        } else if (viewType == 2) {
            holder = new AlarmViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968730, parent, false));
        } else {
            holder = new PromoViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968734, parent, false));
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaceholderViewHolder) {
            return;
        }
        if (holder instanceof AdItemViewHolder) {
            AdItemViewHolder adHolder = (AdItemViewHolder) holder;
            itemParams = (LinearLayout.LayoutParams) adHolder.adView.getLayoutParams();
            // The ad row gets the same top and bottom margin that the first alarm card gets when
            // there is no ad; the params are edited in place.
            itemParams.setMargins(0, (int) this.context.getResources().getDimension(2131296540), 0, (int) this.context.getResources().getDimension(2131296540));
            // Only a FacebookAdBinder gets the AdChoices badge through MainAdView.bindAd; any ad
            // then binds itself to the view.
            if (this.getAdData().getAd() != null) {
                if (this.getAdData().getAd() instanceof FacebookAdBinder) {
                    adHolder.adView.bindAd(((FacebookAdBinder) this.getAdData().getAd()).getNativeAd());
                }
                this.adView = adHolder.adView;
                if (null != this.adView && null != this.getAdData() && null != this.getAdData().getAd()) {
                    this.getAdData().getAd().bindView(this.adView);
                }
            }
            adHolder.headerView.setBackgroundResource(2130837602);
            // The no-op listener makes the badge clickable, so taps on it are consumed by the
            // badge.
            adHolder.badgeView.setOnClickListener(new EmptyClickListener());
            // The options are built on the first ad bind and then reused, with an in-memory cache.
            if (null == this.imageOptions) {
                this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory().build();
            }
            // The ad's title string is what gets loaded as the icon image URI, while the
            // description and the action text fill the two text views.
            ImageLoader.getInstance().displayImage(this.getAdData().getTitle(), adHolder.iconImage, this.imageOptions);
            adHolder.titleText.setText(this.getAdData().getDescription());
            adHolder.subtitleText.setText(this.getAdData().getActionText());
        } else if (holder instanceof AlarmViewHolder) {
            AlarmViewHolder alarmHolder = (AlarmViewHolder) holder;
            // The offsets follow the row layout: with an ad the rows are header, ad, alarms,
            // footer, so position 2 is alarm 0; without one, position 1 is alarm 0. For 3 alarms
            // with an ad, position 4 maps to alarm 2.
            if (hasAdData()) {
                alarmPosition = position - 2;
            } else {
                alarmPosition = position - 1;
            }
            ClockBaseInfo alarm = alarms.get(alarmPosition);
            itemParams = (LinearLayout.LayoutParams) alarmHolder.cardLayout.getLayoutParams();
            // With an ad, the ad row carries this top spacing and background, so only the first
            // card of an ad-free list gets them.
            if (alarmPosition == 0 && !hasAdData()) {
                itemParams.setMargins(0, (int) this.context.getResources().getDimension(2131296540), 0, (int) this.context.getResources().getDimension(2131296540));
                alarmHolder.divider.setBackgroundResource(2130837602);
            } else {
                itemParams.setMargins(0, 0, 0, (int) this.context.getResources().getDimension(2131296540));
                alarmHolder.divider.setBackgroundResource(android.R.color.white);
            }
            // The card tag is the adapter position with the header and ad rows counted, while the
            // icon and slide button tags hold the alarm index; code reading these tags must not
            // mix the two.
            alarmHolder.cardLayout.setTag(Integer.valueOf(position));
            alarmHolder.cardLayout.setOnClickListener(new AdapterClickListener(this));
            if (TextUtils.isEmpty(alarm.getTitle())) {
                alarmHolder.titleView.setVisibility(View.GONE);
            } else {
                alarmHolder.titleView.setText(alarm.getTitle());
                alarmHolder.titleView.setVisibility(View.VISIBLE);
            }
            alarmHolder.iconView.setTag(Integer.valueOf(alarmPosition));
            String str = alarm.getUnlockedMode();
            // The default mission has three icon states: effective and in WAIT_WAKEUP shows a
            // still, non-clickable icon; effective otherwise animates and hands taps to
            // actionClickListener; not effective shows a still, non-clickable icon.
            if (str.equals("com.lorvaria.alarmclock.mission.default")) {
                if (alarm.isEffective() && alarm.getClockStatus() == ClockStatus.WAIT_WAKEUP) {
                    alarmHolder.iconView.setImageResource(2130837836);
                    alarmHolder.iconView.setAnimating(false);
                    alarmHolder.iconView.setOnClickListener(null);
                    alarmHolder.iconView.setClickable(false);
                } else if (alarm.isEffective()) {
                    alarmHolder.iconView.setImageResource(2130837837);
                    alarmHolder.iconView.setAnimating(true);
                    alarmHolder.iconView.setClickable(true);
                    alarmHolder.iconView.setOnClickListener(actionClickListener);
                } else {
                    alarmHolder.iconView.setImageResource(2130837835);
                    alarmHolder.iconView.setAnimating(false);
                    alarmHolder.iconView.setOnClickListener(null);
                    alarmHolder.iconView.setClickable(false);
                }
            } else {
                // The math and golden egg missions only swap between two images by isEffective.
                if (str.equals("com.lorvaria.alarmclock.mission.mathproblems")) {
                    if (alarm.isEffective()) {
                        alarmHolder.iconView.setImageResource(2130837841);
                    } else {
                        alarmHolder.iconView.setImageResource(2130837840);
                    }
                } else if (str.equals("com.lorvaria.alarmclock.mission.goldenegg")) {
                    if (alarm.isEffective()) {
                        alarmHolder.iconView.setImageResource(2130837839);
                    } else {
                        alarmHolder.iconView.setImageResource(2130837838);
                    }
                }
                // Every non-default mode stops the animation and clears any icon listener left on
                // a recycled row.
                alarmHolder.iconView.setAnimating(false);
                alarmHolder.iconView.setOnClickListener(null);
                alarmHolder.iconView.setClickable(false);
            }
            // use24Hour is a static flag on ClockTextFormatter, so every row follows the same
            // format until it is rebound.
            if (ClockTextFormatter.use24Hour) {
                alarmHolder.timeView.setText(ClockTextFormatter.formatTime(alarm.getClockTime()));
            } else {
                // Style the trailing two characters of the time text separately
                SpannableString spanTime = new SpannableString(ClockTextFormatter.formatTime(alarm.getClockTime()));
                // The formatted time must be at least two characters long, otherwise the span
                // start is negative and setSpan throws.
                spanTime.setSpan(new TextAppearanceSpan(this.context, 2131362183),
                        spanTime.length() - 2,
                        spanTime.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                alarmHolder.timeView.setText(spanTime);
            }
            alarmHolder.repeatView.setText(ClockTextFormatter.describeRepeat(this.context, alarm));
            alarmHolder.toggleButton.setChecked(alarm.isEffective());
            // Keying the tag with the button's id keeps it apart from the plain tag;
            // SlideToggleListener reads the same key.
            alarmHolder.toggleButton.setTag(R.id.view_slide_button, Integer.valueOf(alarmPosition));
            alarmHolder.toggleButton.setOnToggleListener(new SlideToggleListener(this));
        } else if (holder instanceof PromoViewHolder) {
            PromoViewHolder promoHolder = (PromoViewHolder) holder;
            // On bind, only the promo view's left margin changes, and it is set on the view's
            // existing layout params; the float result is truncated to int.
            RelativeLayout.LayoutParams promoLp = (RelativeLayout.LayoutParams) promoHolder.promoView.getLayoutParams();
            // The left margin is half of DataHolder.DataHelper.getScreenWidth(context) minus three dimension resources.
            // For example, a value of 1080 gives 540 minus those three dimensions.
            promoLp.leftMargin = (int) (DataHolder.DataHelper.getScreenWidth(this.context) / 2 - this.context
                    .getResources()
                    .getDimension(2131296591) - this.context
                    .getResources()
                    .getDimension(2131296956) - this.context
                    .getResources()
                    .getDimension(R.dimen.dimen_10dp));
        }
    }

    @Override
    public final int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Does nothing once the ad data is cleared, so call it before clearAdData or setAdData(null)
     * to release the bound view.
     */
    public final void unregisterAdView() {
        if (null != adView && null != getAdData() && null != getAdData().getAd()) {
            getAdData().getAd().unbindView(adView);
        }
    }

    /**
     * Read only while binding, so rows already on screen keep the old listener until they are
     * rebound.
     */
    public final void setActionClickListener(View.OnClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
