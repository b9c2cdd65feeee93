/*
 * Shows a popup that lists refund records parsed from a JSON string. Each row shows server, role,
 * amount and order id, plus a button that starts a repayment through a channel payment call. The
 * constructor parses the JSON into `response`, builds the title, the list and a contact-help
 * button, and registers itself with HuntManager so that upView can later reach it. upView either
 * closes the view, leaves it as it is, or swaps in a new list. The adapter reads row data from the
 * `response` field, and one isOnClick flag shared by all rows blocks a second repay until upView
 * clears it.
 */
package com.talsavan.sdk.view.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talsavan.channel.ChannelManager;
import com.talsavan.sdk.api.response.login.RefundListResponse;
import com.talsavan.sdk.api.response.login.RefundResponse;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.model.params.BillParams;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.primary.LocalPreferences;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

import java.util.List;

public class RefundsView extends BaseView {

    private final IViewOperationListener mListener;
    private final Context mContext;
    private final RecyclerView promptRecycler;
    /**
     * Replaced by upView with each new list; onBindViewHolder reads rows from here, not from the
     * adapter's own list.
     */
    private RefundListResponse response;
    /**
     * Set to true when a repay starts and cleared only at the top of upView, so at most one repay
     * per list update can begin.
     */
    private boolean isOnClick = false;

    public RefundsView(Context context, IViewOperationListener mListener, String list) {
        super(context, mListener);
        this.mContext = context;
        this.mListener = mListener;
        Gson gson = new Gson();
        // The JSON must parse to a non-null object with a list, because getList() is called on it
        // further down.
        response = gson.fromJson(list, RefundListResponse.class);
        creatingTranslucentBackground(this);
        LayoutParams rootRL = new LayoutParams(
                dToi(1000), dToi(1350));
        RelativeLayout creatingPopupBackground = creatingPopupBackground(context);
        addView(creatingPopupBackground, rootRL);

        // y is a running top offset before dToi scaling: the title sits at 20 with height 150, and
        // the list starts at 20 + 180 = 200.
        int y = 20;
        rootRL = new LayoutParams(
                dToi(1000), dToi(150));
        rootRL.topMargin = dToi(y);
        TextView titleTxt = new TextView(context);
        titleTxt.setText(LanguageBase.maliciousRefundPrompt.getMyData());
        titleTxt.setTextColor(Color.BLACK);
        titleTxt.setGravity(Gravity.CENTER);
        titleTxt.setTextSize(dToiT(22));
        creatingPopupBackground.addView(titleTxt, rootRL);
        y += 180;

        // The list area is 960 tall from 200, so it ends at 1160, just above the contact button at
        // 1200 inside the 1350-tall popup.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dToi(960));
        layoutParams.topMargin = dToi(y);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        creatingPopupBackground.addView(linearLayout, layoutParams);

        // This list only sets the adapter's item count; bound values come from the `response`
        // field, which holds the same list here.
        List<RefundResponse> data = response.getList();
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        promptRecycler = new RecyclerView(context);
        promptRecycler.setLayoutManager(new LinearLayoutManager(context));
        TextAdapter adapter = new TextAdapter(data);
        linearLayout.addView(promptRecycler, layoutParams);
        promptRecycler.setAdapter(adapter);

        rootRL = new LayoutParams(dToi(300), dToi(110));
        rootRL.topMargin = dToi(1200);
        rootRL.leftMargin = dToi(350);
        Button saveBtn = creatingButton(context, "#D85F10", LanguageBase.contactHelp.getMyData(), 18, 20);
        // Opens the customer-service dialog through HuntManager without dismissing this view.
        saveBtn.setOnClickListener(view -> HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.CustomerService, "", 2)));
        creatingPopupBackground.addView(saveBtn, rootRL);
        // Lets upView be reached from outside; the registration is cleared again when upView
        // receives "1".
        HuntManager.INSTANCE.setRefundsView(this);
    }

    // "1" closes the view, "2" leaves it unchanged, anything else is a new refund list
    public void upView(String data) {
        // Cleared before the branch, so even the "2" (no change) reply re-enables the repay
        // buttons.
        isOnClick = false;
        // data must be non-null, since equals is called on it.
        if (data.equals("1")) {
            // Unregister before dismissing so no later upView reaches a closed view.
            HuntManager.INSTANCE.setRefundsView(null);
            mListener.dismiss(new ViewOperation(ViewCode.Finish));
            return;
        } else if (data.equals("2")) {
            return;
        }
        Gson gson = new Gson();
        // The local variable shadows the field; it is stored before the new adapter is built so
        // item count and bound rows come from the same list.
        RefundListResponse response = gson.fromJson(data, RefundListResponse.class);
        this.response = response;
        promptRecycler.setAdapter(new TextAdapter(response.getList()));
    }

    /**
     * One row: four stacked text lines, a repay button and a 2-unit black divider. The adapter
     * reads its fields directly.
     */
    private class ListView extends RelativeLayout {

        private final TextView serverTxt;
        private final TextView userTxt;
        private final TextView valueTxt;
        private final TextView orderTxt;
        private final Button onBtn;

        public ListView(Context context) {
            super(context);
            // dToi(20) padding on every side separates rows inside the RecyclerView.
            setPadding(dToi(20), dToi(20), dToi(20), dToi(20));
            LayoutParams rootRL = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            LinearLayout root_L = new LinearLayout(context);
            root_L.setOrientation(LinearLayout.VERTICAL);
            root_L.setGravity(Gravity.CENTER);
            addView(root_L, rootRL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            serverTxt = new TextView(mContext);
            root_L.addView(serverTxt, layoutParams);
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            userTxt = new TextView(mContext);
            root_L.addView(userTxt, layoutParams);
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            valueTxt = new TextView(mContext);
            root_L.addView(valueTxt, layoutParams);
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            orderTxt = new TextView(mContext);
            root_L.addView(orderTxt, layoutParams);
            layoutParams = new LinearLayout.LayoutParams(dToi(450), dToi(120));
            onBtn = creatingButton(context, "#D85F10", LanguageBase.RepayBill.getMyData(), 16, 20);
            root_L.addView(onBtn, layoutParams);
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dToi(2));
            rootRL.bottomMargin = getTop();
            View viewLine = new View(mContext);
            viewLine.setBackgroundColor(Color.BLACK);
            root_L.addView(viewLine, layoutParams);
        }
    }

    /**
     * Builds one ListView per row and binds refund data plus the repay touch handling to it.
     */
    private class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> {

        /**
         * Used only for getItemCount; onBindViewHolder indexes response.getList() by the same
         * position.
         */
        private final List<RefundResponse> mData;

        public TextAdapter(List<RefundResponse> data) {
            this.mData = data;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ListView listView = new ListView(mContext);
            return new ViewHolder(listView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each line is the localized label followed directly by the value with no separator;
            // for example, label "Server:" and server name "S1" give "Server:S1".
            holder.listView.serverTxt.setText(String.format("%s%s", LanguageBase.serverName.getMyData(), response.getList().get(position).getServer_name()));
            holder.listView.serverTxt.setTextColor(Color.RED);
            holder.listView.userTxt.setText(String.format("%s%s", LanguageBase.userName.getMyData(), response.getList().get(position).getRole_name()));
            holder.listView.userTxt.setTextColor(Color.RED);
            holder.listView.valueTxt.setText(String.format("%s%s", LanguageBase.value.getMyData(), response.getList().get(position).getAmount()));
            holder.listView.valueTxt.setTextColor(Color.RED);
            holder.listView.orderTxt.setText(String.format("%s%s", LanguageBase.order.getMyData(), response.getList().get(position).getOrder_id()));
            holder.listView.orderTxt.setTextColor(Color.RED);

            holder.listView.onBtn.setText(LanguageBase.RepayBill.getMyData());
            // A touch listener is used instead of a click listener, so a repay starts on finger
            // up; a scroll cancels the touch first. Returning true consumes every event, so no click is ever raised.
            holder.listView.onBtn.setOnTouchListener((view, event) -> {

                // On finger up the row highlight is reset and, unless a repay is already pending,
                // the payment starts.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    holder.listView.setBackgroundColor(Color.WHITE);
                    if (!isOnClick) {
                        // getParams reads BillParams below, so an empty one is created when none
                        // exists yet.
                        if (HuntManager.INSTANCE.getMyHuntVar().getBillParams() == null) {
                            HuntManager.INSTANCE.getMyHuntVar().setBillParams(new BillParams());
                        }

                        // Set before the channel switch, so for a channel id other than 100 or 103
                        // no payment starts but further taps are still ignored until upView.
                        isOnClick = true;
                        switch (HuntManager.INSTANCE.getMyHuntVar().getChannelId()) {
                            case 100:
                                // Records this row's order id, channel product id, amount and id
                                // through LocalPreferences before the channel payment is
                                // requested.
                                LocalPreferences.INSTANCE.modifyOrder(2,
                                        response.getList().get(position).getOrder_id(),
                                        "0",
                                        "",
                                        response.getList().get(position).getChannel_product_id(),
                                        response.getList().get(position).getAmount(), response.getList().get(position).getId());
                                // Channel id 100 calls onChannelPay with 1; channel id 103 below
                                // uses 2. Both pass the params built from the shared BillParams.
                                ChannelManager.INSTANCE.onChannelPay(1, HuntManager.INSTANCE.getParams(HuntManager.INSTANCE.getMyHuntVar().getBillParams()));
                                break;
                            case 103:
                                LocalPreferences.INSTANCE.modifyOrder(2,
                                        response.getList().get(position).getOrder_id(),
                                        "0",
                                        "",
                                        response.getList().get(position).getChannel_product_id(),
                                        response.getList().get(position).getAmount(), response.getList().get(position).getId());
                                ChannelManager.INSTANCE.onChannelPay(2, HuntManager.INSTANCE.getParams(HuntManager.INSTANCE.getMyHuntVar().getBillParams()));
                                break;
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Grey while pressed; reset to white on up or cancel.
                    holder.listView.setBackgroundColor(Color.GRAY);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    holder.listView.setBackgroundColor(Color.WHITE);
                }
                // Consuming every event keeps the down, up and cancel events flowing to this
                // listener.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * The cast relies on onCreateViewHolder always passing a ListView.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            final ListView listView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                listView = (ListView) itemView;
                listView.serverTxt.setGravity(Gravity. CENTER);
                listView.userTxt.setGravity(Gravity. CENTER);
                listView.valueTxt.setGravity(Gravity. CENTER);
                listView.orderTxt.setGravity(Gravity. CENTER);
            }
        }
    }
}
