/*
 * Checks the find tab: its 11 category groups, the grid that holds the shown group's categories,
 * and a tap on a category that opens its find list with the category's title and enname. The two
 * icons at the top right are checked too: one opens the map screen and the other opens search with
 * the find search type.
 */
package com.talraro.train;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.talraro.train.activity.FindListActivity;
import com.talraro.train.activity.MainActivity;
import com.talraro.train.activity.MapActivity;
import com.talraro.train.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The find tab. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
	}

	@Test
	public void tappedCategoryOpensItsFindListAndTheIconsOpenMapAndSearch() throws Exception {
		// Bottom tab 1 is the one whose fragment is tagged "find".
		MainActivity main = FindSupport.main(1);
		View tab = main.getSupportFragmentManager().findFragmentByTag("find").getView();
		ListView groups = tab.findViewById(R.id.list_parent);
		GridView categories = tab.findViewById(R.id.grid_child);
		assertEquals(11, groups.getCount());
		// Before any tap, the grid holds 16 categories; tapping group 1 replaces them with that
		// group's 3.
		assertEquals(16, categories.getCount());
		FindSupport.tap(groups, 1);
		assertEquals(3, categories.getCount());
		FindSupport.tap(categories, 0);
		FindListActivity list = AppTestSupport.next(main);
		assertEquals("会计从业资格", FindSupport.text(list, R.id.text_menu_title));
		// The list screen gets the category code through the enname extra, not only the title.
		assertEquals("xkj", list.getIntent().getStringExtra("enname"));

		tab.findViewById(R.id.image_menu_right).performClick();
		assertEquals(MapActivity.class.getName(), AppTestSupport.started(main).getComponent().getClassName());
		tab.findViewById(R.id.image_menu_right0).performClick();
		Intent search = AppTestSupport.started(main);
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// The search screen is given its kind of search through the searchType extra.
		assertEquals(SearchActivity.search_find, search.getIntExtra("searchType", 0));
	}
}
