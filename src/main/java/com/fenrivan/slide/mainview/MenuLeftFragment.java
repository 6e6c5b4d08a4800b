/*
 * Left slide-menu fragment that inflates its menu layout once and wires four entries (health
 * charge, photo, about, settings) to open activities. Three entries launch through toActivity; the
 * health-charge entry builds its Intent inline in the same way. The view is cached in mView, so
 * recreating the fragment's view reuses the same inflated layout and listeners.
 */
package com.fenrivan.slide.mainview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.view.BodyPartActivity;
import com.galvoro.app.view.DiseaseChargeActivity;
import com.galvoro.app.view.my.AboutActivity;
import com.galvoro.app.view.my.NewSettingActivity;

/**
 * @Description 左侧菜单
 */
public class MenuLeftFragment extends Fragment {
	/**
	 * Cached menu view; once set, onCreateView returns it instead of inflating again.
	 */
	private View mView;
	private MyApplication mApp;
	private MainActivity context;


	private TextView tv_login;

	public CircleImageView civ_photo;

	/**
	 * Public no-argument constructor that Android uses when it recreates the fragment; mApp and
	 * context stay null on that path.
	 */
	public MenuLeftFragment() {

	}


	public MenuLeftFragment(MyApplication mApp, MainActivity context) {
		super();
		this.mApp = mApp;
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		if (mView == null) {
			initView(inflater, container);
		}

		return mView;
	}


	private void initView(LayoutInflater inflater, ViewGroup container) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		mView = inflater.inflate(R.layout.layout_menu, container, false);

		intiMenu();
	}

	private void intiMenu() {

		mView.findViewById(R.id.ll_healthcharge).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same launch as toActivity(DiseaseChargeActivity.class), written out inline.
				Intent intent = new Intent(getActivity(),DiseaseChargeActivity.class);
				startActivity(intent);
			}
		});

		mView.findViewById(R.id.rl_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toActivity(BodyPartActivity.class);
			}
		});

		mView.findViewById(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toActivity(AboutActivity.class);
			}
		});

		mView.findViewById(R.id.ll_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toActivity(NewSettingActivity.class);
			}
		});
	}

	/**
	 * The Intent is built from the hosting activity, and launched through the fragment.
	 */
	public void toActivity(Class activityClass) {
		startActivity(new Intent(getActivity(), activityClass));
	}

}
