package com.talmevo.app.interfaceKit;

import static org.junit.Assert.assertSame;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.models.Exhibitor;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridViewTest {

    @Test
    public void touchingAVideoCellHandsTheActionThatCell() {
        Exhibitor e = new Exhibitor();
        e.setData("{\"VIDEO\": [{\"type\": \"mp4\", \"url\": \"http://localhost:1/v.mp4\"}]}");
        ItemPrototype video = new ItemPrototype();
        video.imageAttachmentsGroup = "VIDEO";
        View[] touched = {null};
        Action action = new Action() {
            @Override
            public void process(View view, DKDataObject dataObject, DKDataArray dataArray) {
                touched[0] = view;
            }
        };
        android.widget.GridView grid = new android.widget.GridView(RuntimeEnvironment.getApplication());
        grid.setAdapter(new GridView.GridViewAdapter(Arrays.<DKDataObject>asList(e), video, 1, 1, action));
        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(0, null, grid);
        cell.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertSame(cell, touched[0]);
    }
}
