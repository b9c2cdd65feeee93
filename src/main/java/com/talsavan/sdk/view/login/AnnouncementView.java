/*
 * Parses a notice JSON into InitNoticeResponse and builds a popup with a coloured title, a
 * divider, the notice text in a one-item RecyclerView, and link buttons. The ban field picks the
 * layout. When ban is 0, the panel and text area are taller and a close button is added. Otherwise
 * a HH:MM:SS countdown of digit images is drawn from surplus_time, and a Handler ticks it down
 * once per second by rewriting the digit fields. An empty url hides the announcement button and
 * widens the community button.
 */
package com.talsavan.sdk.view.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talsavan.sdk.api.response.init.InitNoticeResponse;
import com.talsavan.sdk.enumeration.Language;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.utils.ResourceHelper;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementView extends BaseView {
    private final Context mContext;
    private final InitNoticeResponse response;
    /**
     * Tens and units digits of the remaining hours, minutes and seconds; set from surplusTime in
     * the constructor, then decremented by the countdown runnable.
     */
    int hour1 = 0;
    int hour2 = 0;
    int minute1 = 0;
    int minute2 = 0;
    int second1 = 0;
    int second2 = 0;
    /**
     * Drawable ids for the digit images 0 to 9, filled only by initDrawable, which runs only when
     * ban is not 0.
     */
    private int number0;
    private int number1;
    private int number2;
    private int number3;
    private int number4;
    private int number5;
    private int number6;
    private int number7;
    private int number8;
    private int number9;
    /**
     * Drawable id of the separator image between hours, minutes and seconds; the countdown never
     * changes it.
     */
    private int colon;
    /**
     * Remaining time in seconds, copied from the response and used once to derive the six digits.
     */
    private int surplusTime = 0;

    /**
     * 公告界面
     *
     * @param mContext 上下文
     * @param json     请求接口返回内容json
     */
    public AnnouncementView(@NonNull Context mContext, IViewOperationListener mListener, String json) {
        super(mContext, mListener);
        this.mContext = mContext;
        // Every later step reads this response: title, content, ban, url and surplus time.
        response = new Gson().fromJson(json, InitNoticeResponse.class);
        surplusTime = response.getSurplus_time();

        creatingTranslucentBackground(this);
        RelativeLayout.LayoutParams popupWindow = new RelativeLayout.LayoutParams(dToi(1000),
                dToi(800));
        // With ban 0 the panel grows from 800 to 1000, so the close button placed at top 800 and
        // 120 tall fits, ending at 920.
        if (response.getBan() == 0) {
            popupWindow = new RelativeLayout.LayoutParams(dToi(1000),
                    dToi(1000));
        }
        RelativeLayout linearLayout = creatingPopupBackground(mContext);
        addView(linearLayout, popupWindow);

        // title
        RelativeLayout.LayoutParams title = new RelativeLayout.LayoutParams(dToi(1000), dToi(160));

        // The title fills the top 160 of the 1000-wide panel and is centred in it.
        TextView tvTitle = new TextView(mContext);
        tvTitle.setText(response.getNotice_title());
        tvTitle.setTextColor(Color.parseColor("#D85F10"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(dToiT(22));
        linearLayout.addView(tvTitle, title);
        // A 3-high grey divider at top 170, inset 100 on each side of the 1000 width (100 + 800 +
        // 100).
        RelativeLayout.LayoutParams line = new RelativeLayout.LayoutParams(dToi(800), dToi(3));
        line.topMargin = dToi(170);
        line.leftMargin = dToi(100);
        LinearLayout line1 = new LinearLayout(mContext);
        line1.setPadding(0, 0, 0, 0);
        line1.setBackgroundColor(Color.GRAY);
        linearLayout.addView(line1, line);
        // The text area starts at 200. At 220 high it ends at 420, just above the countdown row at
        // 430. The ban 0 height of 420 ends at 620, before the buttons at 640.
        RelativeLayout.LayoutParams content = new RelativeLayout.LayoutParams(dToi(1000), dToi(220));
        if (response.getBan() == 0) {
            content = new RelativeLayout.LayoutParams(dToi(1000), dToi(420));
        }
        content.topMargin = dToi(200);
        content.leftMargin = dToi(100);
        content.rightMargin = dToi(100);
        LinearLayout links = new LinearLayout(mContext);
        links.setOrientation(LinearLayout.HORIZONTAL);
        //文字居中
        links.setGravity(Gravity.CENTER);
        linearLayout.addView(links, content);
        // The list holds one TextView only so that the adapter reports one item; the row actually
        // shown is built in onCreateViewHolder from the response.
        TextView textView = new TextView(mContext);
        List<TextView> textList = new ArrayList<>();
        textList.add(textView);

        // The RecyclerView gets the same height as the text area, so longer notice text scrolls
        // inside it instead of pushing other views.
        LinearLayout.LayoutParams recyclerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dToi(220) );
        if (response.getBan() == 0) {
            recyclerLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dToi(420) );
        }

        recyclerLayoutParams.gravity = Gravity.CENTER;

        RecyclerView recyclerView = new RecyclerView(mContext);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        TextAdapter adapter = new TextAdapter(textList);
        links.addView(recyclerView, recyclerLayoutParams);
        //设置适配器
        recyclerView.setAdapter(adapter);

        // Countdown branch: the digit drawables must be loaded before any dateImage or upImage
        // call uses them.
        if (response.getBan() != 0) {
            initDrawable(mContext);
            // Splits the seconds into units, e.g. 3725 gives hour 1, ms 125, minute 2 and second
            // 5.
            int hour = surplusTime / 3600;
            int ms = surplusTime % 3600;
            int minute = ms / 60;
            int second = ms % 60;
            log("surplusTime = " + surplusTime);
            log("hour = " + hour);
            log("ms = " + ms);
            log("minute = " + minute);
            log("second = " + second);
            // Each value becomes a tens and a units digit, so 3725 seconds shows 01:02:05. The
            // expression hour / 10 % 10 keeps two hour digits, so 125 hours gives 2 and 5.
            hour1 = hour / 10 % 10;
            hour2 = hour % 10;
            minute1 = minute / 10 % 10;
            minute2 = minute % 10;
            second1 = second / 10 % 10;
            second2 = second % 10;
            // 小时
            RelativeLayout.LayoutParams dateHour1 = dateParams(73);
            // Each digit image starts as 0, and upImage then shows the real digit; the same
            // pattern repeats for every slot.
            ImageView h1 = dateImage(mContext, number0);
            linearLayout.addView(h1, dateHour1);
            upImage(hour1, h1);
            RelativeLayout.LayoutParams dateHour2 = dateParams(183);
            ImageView h2 = dateImage(mContext, number0);
            linearLayout.addView(h2, dateHour2);
            upImage(hour2, h2);
            // :
            RelativeLayout.LayoutParams dateMh = dateParams(288);
            // Colon images are drawn once and never updated.
            ImageView mh = dateImage(mContext, colon);
            linearLayout.addView(mh, dateMh);
            // 分钟
            RelativeLayout.LayoutParams dateMinute1 = dateParams(393);
            ImageView m1 = dateImage(mContext, number0);
            linearLayout.addView(m1, dateMinute1);
            upImage(minute1, m1);
            RelativeLayout.LayoutParams dateMinute2 = dateParams(503);
            ImageView m2 = dateImage(mContext, number0);
            linearLayout.addView(m2, dateMinute2);
            upImage(minute2, m2);
            // :
            RelativeLayout.LayoutParams dateMs = dateParams(608);
            ImageView ms1 = dateImage(mContext, colon);
            linearLayout.addView(ms1, dateMs);
            // 秒
            RelativeLayout.LayoutParams dateSecond1 = dateParams(713);
            ImageView s1 = dateImage(mContext, number0);
            linearLayout.addView(s1, dateSecond1);
            upImage(second1, s1);
            RelativeLayout.LayoutParams dateSecond2 = dateParams(823);
            ImageView s2 = dateImage(mContext, number0);
            linearLayout.addView(s2, dateSecond2);
            upImage(second2, s2);

            Handler mHandler;
            // A no-argument Handler posts to the current thread's Looper, so the ticks run on the
            // thread that built the view and can update these ImageViews.
            mHandler = new Handler();
            // The first tick comes after one second, and each branch reposts the same runnable.
            // When all six digits are 0, no branch matches, so the chain stops at 00:00:00.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Decrements the lowest non-zero digit and resets every lower digit to its
                    // maximum: units to 9, tens of minutes and seconds to 5. For example, 01:00:00
                    // becomes 00:59:59 and 10:00:00 becomes 09:59:59.
                    if (second2 != 0) {
                        second2--;
                        upImage(second2, s2);
                        mHandler.postDelayed(this, 1000);
                    } else if (second1 != 0) {
                        second1--;
                        second2 = 9;
                        upImage(second1, s1);
                        upImage(second2, s2);
                        mHandler.postDelayed(this, 1000);
                    } else if (minute2 != 0) {
                        minute2--;
                        second1 = 5;
                        second2 = 9;
                        upImage(minute2, m2);
                        upImage(second1, s1);
                        upImage(second2, s2);
                        mHandler.postDelayed(this, 1000);
                    } else if (minute1 != 0) {
                        minute1--;
                        minute2 = 9;
                        second1 = 5;
                        second2 = 9;
                        upImage(minute1, m1);
                        upImage(minute2, m2);
                        upImage(second1, s1);
                        upImage(second2, s2);
                        mHandler.postDelayed(this, 1000);
                    } else if (hour2 != 0) {
                        hour2--;
                        minute1 = 5;
                        minute2 = 9;
                        second1 = 5;
                        second2 = 9;
                        upImage(hour2, h2);
                        upImage(minute1, m1);
                        upImage(minute2, m2);
                        upImage(second1, s1);
                        upImage(second2, s2);
                        mHandler.postDelayed(this, 1000);
                    } else if (hour1 != 0) {
                        hour1--;
                        hour2 = 9;
                        minute1 = 5;
                        minute2 = 9;
                        second1 = 5;
                        second2 = 9;
                        upImage(hour1, h1);
                        upImage(hour2, h2);
                        upImage(minute1, m1);
                        upImage(minute2, m2);
                        upImage(second1, s1);
                        upImage(second2, s2);
                        mHandler.postDelayed(this, 1000);
                    }

                }
            }, 1000);
        }
        //设置按钮
        int buttonTextSize = HuntManager.INSTANCE.getMyHuntVar().getLanguage().equals(Language.EN) ? 11 : 18;
        RelativeLayout.LayoutParams sendButtonLayoutParams = new RelativeLayout.LayoutParams(dToi(300),
                dToi(120));
        // Two 300-wide buttons sit at top 640: this one at left 130 (ending at 430) and the
        // community button at 570, leaving a 140 gap.
        sendButtonLayoutParams.topMargin = dToi(640);
        sendButtonLayoutParams.leftMargin = dToi(130);
        // Button text size is 11 for English and 18 for any other language, shared by all three
        // buttons.
        Button sendButton = creatingButton(mContext, "#D85F10",LanguageBase.announcement.getMyData(),buttonTextSize,80);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is read at click time and opened with ACTION_VIEW from the activity held
                // by HuntManager, not from this view's context.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getUrl()));
                HuntManager.INSTANCE.getMyHuntVar().getActivity().startActivity(intent);
            }
        });
        // The announcement button is only added when a url is present.
        if (!response.getUrl().isEmpty()) {
            linearLayout.addView(sendButton, sendButtonLayoutParams);
        }
        //设置按钮
        RelativeLayout.LayoutParams sendButtonLayoutParams1 = new RelativeLayout.LayoutParams(dToi(300),
                dToi(120));
        sendButtonLayoutParams1.topMargin = dToi(640);
        sendButtonLayoutParams1.leftMargin = dToi(570);
        // With no url, the community button is widened to 600 and placed at left 200, which
        // centres it: 200 + 600 + 200 = 1000.
        if (response.getUrl().isEmpty()) {
            sendButtonLayoutParams1 = new RelativeLayout.LayoutParams(dToi(600),
                    dToi(120));
            sendButtonLayoutParams1.topMargin = dToi(640);
            sendButtonLayoutParams1.leftMargin = dToi(200);
        }
        Button sendButton1 = creatingButton(mContext, "#3c5a9a",LanguageBase.community.getMyData(),buttonTextSize,80);
        sendButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact address held by HuntManager, independent of the notice
                // response.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HuntManager.INSTANCE.getMyHuntVar().getContactUs()));
                HuntManager.INSTANCE.getMyHuntVar().getActivity().startActivity(intent);
            }
        });
        linearLayout.addView(sendButton1, sendButtonLayoutParams1);
        //设置按钮
        RelativeLayout.LayoutParams sendButtonLayoutParams2 = new RelativeLayout.LayoutParams(dToi(600),
                dToi(120));
        // Close sits at top 800, centred like the widened community button; it only exists in the
        // taller ban 0 panel.
        sendButtonLayoutParams2.topMargin = dToi(800);
        sendButtonLayoutParams2.leftMargin = dToi(200);
        Button sendButton2 = creatingButton(mContext, "#F7C528",LanguageBase.close.getMyData(),buttonTextSize,80);
        sendButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports ViewCode.Finish to the listener and leaves removal of the view
                // to it.
                mListener.dismiss(new ViewOperation(ViewCode.Finish));
            }
        });
        // With ban not 0 no close button is added, so nothing in this view calls dismiss.
        if (response.getBan() == 0) {
            linearLayout.addView(sendButton2, sendButtonLayoutParams2);
        }

    }

    /**
     * Logs at error level under the AnnouncementView tag, and only when the isToLog flag is set.
     */
    private void log(String msg) {
        if (HuntManager.INSTANCE.getMyHuntVar().isToLog()) {
            Log.e("AnnouncementView", msg);
        }
    }

    /**
     * Maps a digit from 0 to 9 to its drawable id from initDrawable; any other value leaves the
     * image unchanged.
     */
    private void upImage(int number, ImageView textView) {
        switch (number) {
            case 0:
                textView.setImageResource(number0);
                break;
            case 1:
                textView.setImageResource(number1);
                break;
            case 2:
                textView.setImageResource(number2);
                break;
            case 3:
                textView.setImageResource(number3);
                break;
            case 4:
                textView.setImageResource(number4);
                break;
            case 5:
                textView.setImageResource(number5);
                break;
            case 6:
                textView.setImageResource(number6);
                break;
            case 7:
                textView.setImageResource(number7);
                break;
            case 8:
                textView.setImageResource(number8);
                break;
            case 9:
                textView.setImageResource(number9);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh 105 by 180 slot at top 430 and the given left; 430 + 180 ends at 610, above
     * the buttons at 640.
     */
    private RelativeLayout.LayoutParams dateParams(int left) {
        RelativeLayout.LayoutParams dateHour1 = new RelativeLayout.LayoutParams(dToi(105), dToi(180));
        dateHour1.topMargin = dToi(430);
        dateHour1.leftMargin = dToi(left);
        return dateHour1;
    }

    /**
     * CENTER_INSIDE scales an image down to fit the slot without cropping and never enlarges it.
     */
    private ImageView dateImage(Context context, int imgId) {
        ImageView textView = new ImageView(context);
        textView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        textView.setImageResource(imgId);
        return textView;
    }

    /**
     * Looks up each countdown drawable by name through ResourceHelper; it must run before the
     * digit images are created.
     */
    private void initDrawable(Context context) {
        number0 = ResourceHelper.getRes(context, "drawable", "hunt_countdown_0");
        number1 = ResourceHelper.getRes(context, "drawable", "hunt_countdown_1");
        number2 = ResourceHelper.getRes(context, "drawable", "hunt_countdown_2");
        number3 = ResourceHelper.getRes(context, "drawable", "hunt_countdown_3");
        number4 = ResourceHelper.getRes(context, "drawable", "hunt_countdown_4");
        number5 = ResourceHelper.getRes(context, "drawable", "hunt_countdown_5");
        number6 = ResourceHelper.getRes(context, "drawable", "hunt_countdown_6");
        number7 = ResourceHelper.getRes(context, "drawable", "hunt_countdown_7");
        number8 = ResourceHelper.getRes(context, "drawable", "hunt_countdown_8");
        number9 = ResourceHelper.getRes(context, "drawable", "hunt_countdown_9");
        colon = ResourceHelper.getRes(context, "drawable", "hunt_countdown_colon");
    }

    /**
     * The item count comes from the supplied list, while each row's text comes from the outer
     * response's notice content, so the list entries themselves are never displayed.
     */
    private class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> {
        private final List<TextView> mData;

        public TextAdapter(List<TextView> titles) {
            this.mData = titles;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is a new grey TextView holding the whole notice content, sized through
            // dToiT(12).
            TextView textView = new TextView(mContext);
            textView.setText(response.getNotice_content());
            textView.setTextColor(Color.GRAY);
            textView.setTextSize(dToiT(12));
            return new ViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.promptTxt.setText(response.getNotice_content());
        }

        @Override
        public int getItemCount() {
            // Here the list always has one entry, so one row is shown.
            return mData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView promptTxt;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                promptTxt = new TextView(mContext);
            }
        }
    }
}
