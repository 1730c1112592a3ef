package com.dalrilix.kedaimaster;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dalrilix.kedaimaster.managers.DashboardDataManager;
import com.dalrilix.kedaimaster.models.CategoryItem;
import com.dalrilix.kedaimaster.models.ProductItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardDataManagerTest {
    @Test
    public void fetchesCategoriesMadeThroughTheBackend() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestBackend.signIn(context);
        List<CategoryItem> got = new ArrayList<>();
        new DashboardDataManager(context).fetchCategories(new DashboardDataManager.OnCategoriesListener() {
            @Override
            public void onCategoriesFetched(ArrayList<CategoryItem> categories) {
                got.addAll(categories);
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        TestBackend.until(() -> !got.isEmpty());
        assertEquals("Semua", got.get(0).getName());
    }
}
