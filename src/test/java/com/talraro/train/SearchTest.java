/*
 * Drives the search screen under Robolectric. It checks that a typed term opens the result screen
 * and that, after the screen resumes, the term shows in the history list. A tap on a history row
 * searches again. It also checks that an empty term only toasts, that searching the same term
 * twice leaves one history row, and that the footer clears the history.
 */
package com.talraro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.talraro.train.activity.MainActivity;
import com.talraro.train.activity.SearchActivity;
import com.talraro.train.activity.SearchResultActivity;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.entity.SearchEntity;
import com.talraro.train.view.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Search, its history and its rules. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Runs before every test, so each one starts from the same shared test state.
	 */
	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
	}

	/**
	 * Reads the search term from the SearchEntity extra of an intent that starts the result
	 * screen.
	 */
	private static String term(Intent results) {
		return ((SearchEntity) results.getSerializableExtra("SearchEntity")).getSearchBody();
	}

	@Test
	public void typedTermIsSavedAndOpensResultsAndTheHistoryRowSearchesAgain() throws Exception {
		MainActivity main = FindSupport.main(0);
		main.findViewById(R.id.text_search_menu).performClick();
		// Opens the search screen with the intent that the main screen's search menu started, so
		// it gets that intent's extras.
		ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, AppTestSupport.started(main)).setup();
		SearchActivity screen = search.get();
		((TextView) screen.findViewById(R.id.edittext_search)).setText("会计");
		screen.findViewById(R.id.text_start_search).performClick();
		SearchResultActivity results = AppTestSupport.next(screen);
		// Coming from the main screen, the search is expected to use the hot search type.
		assertEquals(SearchActivity.search_hot, results.getIntent().getIntExtra("searchType", 0));
		PullToRefreshListView list = results.findViewById(R.id.list_search_result);
		FindSupport.refreshed(list);
		assertEquals("会计从业资格周末精品班", ((CourseEntity) list.getItemAtPosition(1)).getCourse());

		// Pausing and resuming makes the screen show the history list again, which now holds the
		// term just saved.
		search.pause().resume();
		ListView history = screen.findViewById(R.id.list_search_history);
		assertEquals(View.VISIBLE, history.getVisibility());
		// Tapping history row 0 must start the result screen again with the saved term.
		FindSupport.tap(history, 0);
		assertEquals("会计", term(AppTestSupport.started(screen)));
	}

	@Test
	public void emptyTermToastsRepeatedTermKeepsOneRowAndTheFooterClears() throws Exception {
		ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("searchType", SearchActivity.search_find)).setup();
		SearchActivity screen = search.get();
		TextView field = screen.findViewById(R.id.edittext_search);
		screen.findViewById(R.id.text_start_search).performClick();
		assertEquals("请填写搜索内容", ShadowToast.getTextOfLatestToast());
		// With no term, nothing is started.
		assertNull(AppTestSupport.started(screen));

		for (int i = 0; i < 2; i++) {
			field.setText("英语");
			// Submits through the keyboard's search action instead of the start-search button.
			field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			Intent results = AppTestSupport.started(screen);
			assertEquals("英语", term(results));
			assertEquals(SearchActivity.search_find, results.getIntExtra("searchType", 0));
			// Resuming after each search reloads the history, so the second pass sees the row the
			// first pass saved.
			search.pause().resume();
		}
		ListView history = screen.findViewById(R.id.list_search_history);
		// Footer views are subtracted so only saved terms are counted; the same term searched
		// twice counts once.
		assertEquals(1, history.getCount() - history.getFooterViewsCount());

		// A click on the ll_bottom footer clears the history and hides the list.
		screen.findViewById(R.id.ll_bottom).performClick();
		assertEquals(View.GONE, history.getVisibility());
		search.pause().resume();
		// After the next resume the history holds no rows.
		assertEquals(0, history.getCount() - history.getFooterViewsCount());
	}
}
