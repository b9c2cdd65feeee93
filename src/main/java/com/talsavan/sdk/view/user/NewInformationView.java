/*
 * Shows news titles in a popup. The constructor parses the JSON string into a NewsListResponse,
 * builds a grey panel with a close control and a heading, and fills a RecyclerView with one row
 * per list entry. Rows are ListView instances created by TextAdapter and bound by position.
 * Releasing a touch on a row opens the NewInformationWeb dialog through HuntManager with that
 * row's position, so the detail view depends on the list order used here. The parsed response is
 * kept in a field and read by the adapter on every bind.
 */
package com.talsavan.sdk.view.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talsavan.sdk.api.response.login.NewsListResponse;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

import java.util.List;

public class NewInformationView extends BaseView {


    /**
     * Kept so the inner adapter and row classes can build their views with the context the popup
     * was created with.
     */
    private final Context mContext;
    /**
     * Parsed once in the constructor and read again by the adapter each time a row is bound.
     */
    private final NewsListResponse response;

    public NewInformationView(Context context, IViewOperationListener listener, String data) {
        super(context, listener);

        mContext = context;
        Gson gson = new Gson();
        response = gson.fromJson(data, NewsListResponse.class);

        creatingTranslucentBackground(this);

        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(dToi(1000), dToi(1200));

        RelativeLayout bgLayout = creatingPopupBackground(context);

        // The popup background is replaced with a flat light grey after creation, overriding
        // whatever creatingPopupBackground set.
        bgLayout.setBackgroundColor(Color.parseColor("#d0d0d2"));

        addView(bgLayout, rlParam);

        RelativeLayout.LayoutParams rlParam2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlParam2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlParam2.topMargin = dToi(40);
        rlParam2.rightMargin = dToi(40);
        // initTitleLayout supplies the close control, and the click listener is set on the whole
        // returned layout.
        LinearLayout closeImg = initTitleLayout(context);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.dismiss(new ViewOperation(ViewCode.Finish));
            }
        });
        bgLayout.addView(closeImg, rlParam2);


        // The heading spans the full 1000-unit width and is 160 units tall, with the text centred.
        // The list panel starts at 180, just below it.
        RelativeLayout.LayoutParams rlParam4 = new RelativeLayout.LayoutParams(dToi(1000), dToi(160));
        TextView textView = new TextView(context);
        textView.setText(LanguageBase.announcement2.getMyData());
        textView.setTextColor(Color.parseColor("#D85F10"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(dToiT(26));
        bgLayout.addView(textView, rlParam4);

        // A width of 900 with a left margin of 50 centres the panel in the 1000-wide popup. A top
        // of 180 plus a height of 960 ends at 1140, within the 1200 height.
        LinearLayout.LayoutParams rlParam5 = new LinearLayout.LayoutParams(dToi(900), dToi(960));
        rlParam5.topMargin = dToi(180);
        rlParam5.leftMargin = dToi(50);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // With clipping enabled below, this outline rounds the white panel's corners with
                // a radius of 20 units. It reads the view's size each time the outline is
                // requested, so it follows layout changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dToi(20));//设置圆角
            }
        });
        linearLayout.setClipToOutline(true);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        bgLayout.addView(linearLayout, rlParam5);


        // The list is handed to the adapter as is, and its size gives the row count.
        List<NewsListResponse.NewsList> list = response.getList();

        LinearLayout.LayoutParams rlParam6 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlParam6.gravity = Gravity.CENTER_VERTICAL;
        RecyclerView recyclerView = new RecyclerView(context);
        // The vertical LinearLayoutManager stacks rows in list order, so an adapter position
        // equals a list index.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        TextAdapter localAdapter = new TextAdapter(list);
        linearLayout.addView(recyclerView, rlParam6);
        recyclerView.setAdapter(localAdapter);

    }

    /**
     * Row count comes from mData, while binding reads response.getList(). Both come from the same
     * response, so positions line up.
     */
    private class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> {

        private final List<NewsListResponse.NewsList> mData;

        public TextAdapter(List<NewsListResponse.NewsList> list) {
            mData = list;
        }

        @NonNull
        @Override
        public TextAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a new ListView. The parent and viewType are not used, so every row has
            // the same layout.
            ListView localTextView = new ListView(mContext);

            return new ViewHolder(localTextView);
        }

        @Override
        public void onBindViewHolder(@NonNull TextAdapter.ViewHolder holder, int position) {
            // Only the title is bound, and the text colour is black at every position.
            holder.listView.promptTxt.setText(response.getList().get(position).getTitle());
            if (position == 0) {
                holder.listView.promptTxt.setTextColor(Color.BLACK);
            } else {
                holder.listView.promptTxt.setTextColor(Color.BLACK);
            }

            // The listener is set again on each bind, so a recycled row opens the position it
            // currently shows. Returning true consumes every touch event, so the row gets no click
            // handling from the framework.
            holder.listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Grey while pressed and white again on release or cancel gives press
                        // feedback without a selector drawable.
                        holder.listView.setBackgroundColor(Color.GRAY);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        holder.listView.setBackgroundColor(Color.WHITE);
                        // The dialog opens on release, so a touch that becomes a scroll (the list
                        // then sends ACTION_CANCEL) opens nothing; the position it receives indexes
                        // the list that the web view parses again from the string passed here.
                        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.NewInformationWeb, response.toString(), position));
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        holder.listView.setBackgroundColor(Color.WHITE);
                    }
                    return true;
                }
            });

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }


        /**
         * Wraps a row and exposes its ListView so bind can reach the title text.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            final ListView listView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // The cast holds because onCreateViewHolder only creates ListView items.
                listView = (ListView) itemView;
                listView.promptTxt.setGravity(Gravity.CENTER);

            }
        }

    }

    /**
     * A row view: padded by 20 units on each side, with the title above a 2-unit black divider
     * inside a vertical LinearLayout.
     */
    private class ListView extends RelativeLayout {

        private final TextView promptTxt;

        public ListView(Context context) {
            super(context);

            setPadding(dToi(20), dToi(20), dToi(20), dToi(20));

            RelativeLayout.LayoutParams rlParam5 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);


            LinearLayout linearLayout = new LinearLayout(context);

            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            addView(linearLayout, rlParam5);

            LinearLayout.LayoutParams localLP3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            // Uses the outer view's stored context, which is the same Context the adapter passes
            // to this constructor.
            promptTxt = new TextView(NewInformationView.this.mContext);
            linearLayout.addView(promptTxt, localLP3);

            // The variable is reused with fresh params for the divider: full width and 2 units
            // tall.
            localLP3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dToi(2));
            rlParam5.bottomMargin = getTop();

            View view = new View(NewInformationView.this.mContext);
            view.setBackgroundColor(Color.BLACK);
            linearLayout.addView(view, localLP3);

        }

    }
}
