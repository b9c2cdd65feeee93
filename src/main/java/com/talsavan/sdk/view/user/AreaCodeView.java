/*
 * Pops up a scrolling list of dialing area codes taken from the user menu already held by
 * HuntManager, and returns the tapped entry's code through the IDataCallback given to the
 * constructor before closing itself with ViewCode.Finish. The outer view builds a popup containing
 * a RecyclerView; TextAdapter binds each AreaCode to a row, and the inner ListView class builds
 * each row's label and divider.
 */
package com.talsavan.sdk.view.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsavan.sdk.api.response.user.UserMenuResponse;
import com.talsavan.sdk.impl.IDataCallback;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

import java.util.List;

@SuppressLint("ViewConstructor")
public class AreaCodeView extends BaseView {
    private final Context mContext;
    /**
     * Receives the selected entry's getCode() value, once per completed tap, just before the
     * dismiss request.
     */
    private final IDataCallback mCallback;

    public AreaCodeView(Context context, IViewOperationListener listener,IDataCallback callback) {
        super(context, listener);
        this.mContext=context;
        this.mCallback=callback;
        creatingTranslucentBackground(AreaCodeView.this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dToi(1000), dToi(600));
        RelativeLayout lLayout = creatingPopupBackground(context);
        addView(lLayout,params);
        LinearLayout.LayoutParams contentParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dToi(600));
        contentParams.topMargin=dToi(0);
        LinearLayout contentLayout=new LinearLayout(context);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        lLayout.addView(contentLayout, contentParams);
        // The list must be non-null here, since the adapter calls size() on it; an empty list
        // gives an empty popup.
        List<UserMenuResponse.AreaCode> areaCodeList= HuntManager.INSTANCE.getMyHuntVar().getUserMenuResponse().getArea_code();
        LinearLayout.LayoutParams rvParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rvParams.gravity = Gravity.CENTER_VERTICAL;
        RecyclerView recyclerView=new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        TextAdapter adapter=new TextAdapter(areaCodeList);
        contentLayout.addView(recyclerView,rvParams);
        recyclerView.setAdapter(adapter);
    }

    private class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> {
        private final List<UserMenuResponse.AreaCode> mData;

        public TextAdapter(List<UserMenuResponse.AreaCode> data) {
            mData = data;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The fully qualified name picks the inner row class defined below, not
            // android.widget.ListView.
            ListView listView=new com.talsavan.sdk.view.user.AreaCodeView.ListView(mContext);
            return new ViewHolder(listView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Row text is region, a space, a plus and the code, so region "Region" with code "44"
            // shows as "Region +44". Each bind installs a fresh touch listener, so a recycled row
            // reports the item it now shows, not the one it first held.
            holder.listView.areaCodeTxt.setText(String.format("%s +%s",mData.get(position).getRegion(),mData.get(position).getCode()));
            // ACTION_DOWN only highlights the row; the selection happens on ACTION_UP, so a touch
            // that becomes a scroll (the list then sends ACTION_CANCEL) selects nothing.
            holder.listView.areaCodeTxt.setOnTouchListener((v, event) -> {
               if(event.getAction()==MotionEvent.ACTION_DOWN){
                   holder.listView.setBackgroundColor(Color.GRAY);
               } else if (event.getAction()==MotionEvent.ACTION_UP){
                   holder.listView.setBackgroundColor(Color.WHITE);
                   mCallback.onSuccess(mData.get(position).getCode());
                   mListener.dismiss(new ViewOperation(ViewCode.Finish));
               } else if (event.getAction()==MotionEvent.ACTION_CANCEL){
                   holder.listView.setBackgroundColor(Color.WHITE);
               }
                // Returning true for every action keeps the whole gesture on this row, which is
                // what lets ACTION_UP and ACTION_CANCEL arrive here after ACTION_DOWN.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ListView listView;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                listView=(ListView) itemView;
                // Gravity is set once when the holder is made, since it is the same for every row
                // and survives recycling.
                listView.areaCodeTxt.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            }
        }
    }

    /**
     * Row view: a vertical LinearLayout holding the label and a thin black divider beneath it; the
     * padding and the gray/white touch highlight apply to this outer layout.
     */
    private class ListView extends RelativeLayout{
      private final TextView areaCodeTxt;
        @SuppressLint("ResourceType")
       public ListView(Context context){
            super(context);
            setPadding(dToi(20),dToi(20),dToi(20),dToi(20));
            RelativeLayout.LayoutParams parentParams=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout parent=new LinearLayout(context);
            parent.setOrientation(LinearLayout.VERTICAL);
            parent.setGravity(Gravity.CENTER);
            addView(parent,parentParams);

            LinearLayout.LayoutParams textParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            areaCodeTxt=new TextView(mContext);
            areaCodeTxt.setTextColor(Color.BLACK);
            parent.addView(areaCodeTxt,textParams);

            LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dToi(2));
            parentParams.bottomMargin = getTop();
            final View viewLine=new View(mContext);
            viewLine.setBackgroundColor(Color.BLACK);
            parent.addView(viewLine,lineParams);
        }
    }

}
