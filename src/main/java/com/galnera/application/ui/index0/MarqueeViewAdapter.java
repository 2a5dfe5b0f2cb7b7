/*
 * Feeds a list of match entries into an XMarqueeView scrolling banner. Each item view is inflated
 * from a layout and then filled with the entry's avatar, nickname and greeting text. Taps are
 * passed to an optional listener along with the position and the entry. The entries come from the
 * constructor list or a later setData call, and the base class holds them as mDatas.
 */
package com.galnera.application.ui.index0;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galnera.application.R;
import com.galnera.application.ui.index0.match.MatchApi;
import com.galnera.mylibrary.utils.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

public class MarqueeViewAdapter extends XMarqueeViewAdapter<MatchApi.Bean.ListBean> {
    private Context mContext;

    private onClickListener mOnClickListener;

    public MarqueeViewAdapter(List<MatchApi.Bean.ListBean> list, Context context) {
        super(list);
        mContext = context;
    }

    @Override
    public View onCreateView(XMarqueeView xMarqueeView) {
        // The layout is inflated with a null root, so the layout parameters on the XML root are
        // not applied here; the marquee view attaches the returned view itself.
        return LayoutInflater.from(xMarqueeView.getContext()).inflate(R.layout.pop_index0_message_right, null);
    }

    @Override
    public void onBindView(View parent, View itemView, final int position) {
        RoundedImageView avatar = itemView.findViewById(com.kejicompany.vliao.R.id.iv_avatar);
        TextView tv_nickname = itemView.findViewById(com.kejicompany.vliao.R.id.tv_nickname);
        TextView tv_content = itemView.findViewById(com.kejicompany.vliao.R.id.tv_content);

        ImageLoader.loadHead(mContext, avatar, mDatas.get(position).getAvatar());
        tv_nickname.setText(mDatas.get(position).getNickname());
        tv_content.setText(mDatas.get(position).getGreet_content());

        // A new listener is set on each bind and captures that bind's position. The null check
        // runs at click time, so a listener registered after binding still receives taps.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null){
                    mOnClickListener.itemOnClick(position,mDatas.get(position));
                }
            }
        });
    }

    @Override
    public void setData(List<MatchApi.Bean.ListBean> datas){
        super.setData(datas);
    }

    public onClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Callback for a tap on a marquee item, given the item's position and its entry from the
     * adapter data.
     */
    public interface onClickListener {
        void itemOnClick(int position, MatchApi.Bean.ListBean bean);
    }
}
