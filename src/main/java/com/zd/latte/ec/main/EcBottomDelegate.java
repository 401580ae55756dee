/*
 * Sets up a five-tab bottom bar and handles its clicks. setItems pairs each tab's icon and label
 * with its page, and setSelectedImg gives the highlighted icons in the same order. A tap on any
 * tab except position 2 swaps the shown page and restyles the bar, using the inherited current
 * index, pages and tab beans. A tap on position 2 never switches pages: it checks a stored review
 * flag and, only when that flag is "1", asks the server for a new prescription id and opens a web
 * page for it.
 */
package com.zd.latte.ec.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.latte.app.Latte;
import com.zd.latte.delegates.bottom.BaseBottomDelegate;
import com.zd.latte.delegates.bottom.BottomItemDelegate;
import com.zd.latte.delegates.bottom.BottomTabBean;
import com.zd.latte.delegates.bottom.ItemBuilder;
import com.zd.latte.ec.R;
import com.zd.latte.ec.main.index.IndexDelegate;
import com.zd.latte.ec.main.mypatient.MyPatientDelegate;
import com.zd.latte.ec.main.order.OrderDelegate;
import com.zd.latte.ec.main.personal.PersonalDelegate;
import com.zd.latte.ec.main.prescription.PrescriptionDelegate;
import com.zd.latte.ec.util.TokenUtil;
import com.zd.latte.net.RestClient;
import com.zd.latte.net.callback.IError;
import com.zd.latte.net.callback.IFailure;
import com.zd.latte.net.callback.ISuccess;
import com.zd.latte.util.FastRunMethodUtil;
import com.zd.latte.util.storage.LattePreference;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class EcBottomDelegate extends BaseBottomDelegate {

    private static final String TAG = "EcBottomDelegate";


    @Override
    public LinkedHashMap<BottomTabBean, BottomItemDelegate> setItems(ItemBuilder itemBuilder) {
        // A LinkedHashMap keeps insertion order, so each tab's position here (home 0 through
        // personal 4) is the index that bottomBarOnclick receives as the view tag.
        LinkedHashMap<BottomTabBean, BottomItemDelegate> items = new LinkedHashMap<>();
        items.put(new BottomTabBean(R.mipmap.home, "首页"), new IndexDelegate());
        items.put(new BottomTabBean(R.mipmap.patient, "患者"), new MyPatientDelegate());
        items.put(new BottomTabBean(R.mipmap.prescription, "开处方"), new PrescriptionDelegate());
        items.put(new BottomTabBean(R.mipmap.order, "订单"), new OrderDelegate());
        items.put(new BottomTabBean(R.mipmap.my, "我的"), new PersonalDelegate());
        return itemBuilder.addItems(items).build();
    }

    @Override
    public int setIndexDelegate() {
        // Position 0, the home tab, is shown first.
        return 0;
    }

    @Override
    public int setClickedColor() {
        return Color.parseColor("#EA8E76");
    }

    @Override
    public ArrayList<Integer> setSelectedImg() {
        // Needs one entry per tab in the same order as setItems, because bottomBarOnclick reads it
        // by tab position, so a new tab needs its icon added at the same index.
        ArrayList<Integer> selected = new ArrayList<>();
        selected.add(R.mipmap.home_selected);
        selected.add(R.mipmap.patient_selected);
        selected.add(R.mipmap.prescription_selected);
        selected.add(R.mipmap.order_selected);
        selected.add(R.mipmap.my_selected);
        return selected;
    }

    @Override
    public void bottomBarOnclick(View v) {
        // The view tag is the tab's position, so 2 is the prescription tab.
        final int tag = (int) v.getTag();
        if (tag == 2) {
            // The flag must equal "1" to go on; "0", "2" and "3" each show their own long toast
            // about the review state, and any other value returns with no message.
            if (!LattePreference.getCustomAppProfile("isAuth").equals("1")) {
                Log.d(TAG, "onClick: tag = " + tag + " isAuth = " + LattePreference.getCustomAppProfile("isAuth"));
                if (LattePreference.getCustomAppProfile("isAuth").equals("0")) {
                    Toast.makeText(getActivity(), "您资质审核失败，请重新提交资料", Toast.LENGTH_LONG).show();
                } else if (LattePreference.getCustomAppProfile("isAuth").equals("2")) {
                    Toast.makeText(getActivity(), "您的资质审核在进行中，暂时不能进入处方操作", Toast.LENGTH_LONG).show();
                } else if (LattePreference.getCustomAppProfile("isAuth").equals("3")) {
                    Toast.makeText(getActivity(), "您尚未提交资质审核资料，请提交资料", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
        // Tab 2 opens a new page instead of switching the bar's content, so its icon, colour and
        // current index stay as they were; the double-click guard keeps one burst of taps from
        // creating several prescriptions.
        if (tag == 2) {
            if (!FastRunMethodUtil.isFastDoubleClick()) {
                buildSpecid();
            }
        } else {
            final RelativeLayout item = (RelativeLayout) v;
            final ImageView itemIcon = (ImageView) item.getChildAt(0);
            final AppCompatTextView itemTitle = (AppCompatTextView) item.getChildAt(1);
            itemIcon.setImageResource(SELECTED.get(tag));
            itemTitle.setTextColor(mClickedColor);
            // mCurrentDelegate still holds the previous index here, so the show and hide must
            // happen before it is overwritten.
            showHideFragment(ITEM_DELEGATES.get(tag), ITEM_DELEGATES.get(mCurrentDelegate));
            mCurrentDelegate = tag;
            // Runs after the index is updated, so every tab except the new one goes back to its
            // plain look.
            manDouResetColor(mCurrentDelegate);
        }

    }

    /*
	 * 将当前选中项以外的标签恢复到未选中状态
	 */
    public void manDouResetColor(int currentDelegate) {
        // Expects each child of the bar to be a RelativeLayout with the icon at child 0 and the
        // title at child 1, and child i to match TAB_BEANS entry i.
        final int count = bottomBar.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i != currentDelegate) {
                final RelativeLayout rl = (RelativeLayout) bottomBar.getChildAt(i);
                final ImageView itemIcon = (ImageView) rl.getChildAt(0);//图片
                final AppCompatTextView itemTitle = (AppCompatTextView) rl.getChildAt(1);

                itemTitle.setTextColor(Color.GRAY);
                itemIcon.setImageResource(TAB_BEANS.get(i).getIcon());
            }
        }
    }

    /**
     * Posts the user's token, with a loading view on this context, to create a prescription on the
     * server. On success the reply's specId goes into the edit page's query and that page opens in
     * a new AgentWebFragment under the key url_key. A transport failure and a server error each
     * show their own short toast and open nothing.
     */
    private void buildSpecid() {
        RestClient.builder()
                .url("https://service.example/PharmacistAppservice/prescription/create/")
                .params("token", TokenUtil.gainToken())
                .loader(getContext())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d(TAG, response);
                        JSONObject jsonObject = (JSONObject) JSON.parse(response);
                        String specId = jsonObject.getString("specId");

                        Bundle bundle = new Bundle();
                        bundle.putString("url_key", "https://service.example/H5/views/prescription/prescEdit.jsp?fromType=app_android&spescId=" + specId + "&firstPrescr=true&source=appindex");
                        start(AgentWebFragment.getInstance(bundle));

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(Latte.getApplicationContext(), "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(Latte.getApplicationContext(), "处方创建失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                })
                .build()
                .post();
    }
}
