package com.velroto.superyellowpage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velroto.superyellowpage.adapter.PersonalAdapter;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心: opens the favourites and the recently viewed shops.
 */
public class PersonalActivity extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String icon = String.valueOf(VelrotoResourceMap.getDrawableId(this, "velroto_superyellowpage_icon_default"));
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(new String[] { icon, getString(VelrotoResourceMap.getStringId(this, "velroto_superyellowpage_title_favorite")) });
		rows.add(new String[] { icon, getString(VelrotoResourceMap.getStringId(this, "velroto_superyellowpage_title_history")) });
		ListView listView = new ListView(this);
		listView.setAdapter(new PersonalAdapter(this, rows));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(this, position == 0 ? FavoritesActivity.class : HistoryListActivity.class));
	}
}
