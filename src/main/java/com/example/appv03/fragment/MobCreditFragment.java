/*
 * Shows a clickable white-on-colour label whose background is the int stored under color in the
 * fragment's arguments, which must be set before the view is created.
 */
package com.example.appv03.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// 我的信用, 背景色取自信用分页面当时的颜色
public class MobCreditFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setText("我的信用");
		view.setTextColor(0xFFFFFFFF);
		view.setPadding(20, 20, 20, 20);
		// Clickable, so touches stop here instead of reaching views beneath.
		view.setClickable(true);
		view.setBackgroundColor(getArguments().getInt("color"));
		return view;
	}
}
