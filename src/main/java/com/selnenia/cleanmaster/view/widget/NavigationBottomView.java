/*
 * Bottom bar with two tabs, clean and phone, that highlights the chosen tab and announces the
 * choice on the EventBus as a NavigationBottomEvent of "selectClear" or "selectPhone". The
 * two-argument constructor inflates the bar, wires both tab containers to onClick() and selects
 * the clean tab. As a result, subscribers already get "selectClear" while the view is being
 * created.
 */
package com.selnenia.cleanmaster.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lianta.clean.R;

import app.event.NavigationBottomEvent;

import org.greenrobot.eventbus.EventBus;

public class NavigationBottomView extends LinearLayout implements View.OnClickListener{
    public LinearLayout clearLayout;
    public ImageView clearIcon;
    public TextView clearText;
    public LinearLayout phoneLayout;
    public ImageView phoneIcon;
    public TextView phoneText;
    /**
     * This constructor inflates no layout, so every tab field stays null.
     */
    public NavigationBottomView(Context context) {
        super(context);
    }

    public NavigationBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.clear_item_main_navigation_bottom, this);
        clearIcon = findViewById(R.id.tab_clear_img);
        clearText = findViewById(R.id.tab_clear_text);
        phoneIcon = findViewById(R.id.tab_phone_img);
        phoneText = findViewById(R.id.tab_phone_text);
        phoneLayout = findViewById(R.id.phone_linear);
        clearLayout = findViewById(R.id.clear_linear);

        phoneLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        selectClearTab();
    }

    /**
     * Highlights the clean tab, greys the phone tab, then posts the event. It runs again on each
     * click of the clean tab, even when that tab is already selected, so the event is posted again
     * too.
     */
    public final void selectClearTab() {
        clearIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_clean));
        clearText.setTextColor(getResources().getColor(R.color.color_4699FF));
        phoneIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_phone_unselect));
        phoneText.setTextColor(getResources().getColor(R.color.color_999999));
        EventBus.getDefault().post(new NavigationBottomEvent("selectClear"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The phone branch mirrors selectClearTab(), with the two tabs' drawables and colors
            // swapped.
            case R.id.phone_linear:
                clearIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_clean_unselect));
                clearText.setTextColor(getResources().getColor(R.color.color_999999));
                phoneIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_phone));
                phoneText.setTextColor(getResources().getColor(R.color.color_4699FF));
                EventBus.getDefault().post(new NavigationBottomEvent("selectPhone"));
                break;
            case R.id.clear_linear:
                selectClearTab();
                break;
        }
    }
}
