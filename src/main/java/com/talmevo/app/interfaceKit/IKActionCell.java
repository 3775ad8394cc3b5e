/*
 * Row configuration whose cell inflates cell_image_cell to show a bundled image as a button.
 * createViewIntern inflates the layout and keeps its image1 ImageView in a ViewHolder set as the
 * view's tag. populateView runs the base population, then loads the asset named by imageName after
 * resolving that name for the screen resolution. When imageName is null, the image is left
 * unchanged.
 */
package com.talmevo.app.interfaceKit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevo.app.appkit.R;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.util.BaseViewHolder;
import com.talmevo.app.util.Helper;

import de.appetites.android.util.FileUtil;

public class IKActionCell extends IKRowConfig {

    private static int RESOURCE_ID = R.layout.cell_image_cell;

    public IKActionCell() {
    }

    /**
     * Copying is done entirely by the base class, since this class adds no fields of its own.
     */
    protected IKActionCell(IKActionCell actionCell) {
        super(actionCell);
    }

    @Override
    public IKActionCell deepCopy() {
        return new IKActionCell(this);
    }

    @Override
    protected View createViewIntern(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false, so parent only supplies layout params and the caller
        // adds the view.
        View view = inflater.inflate(RESOURCE_ID, parent, false);

        android.widget.ImageView imageView = (android.widget.ImageView)view.findViewById(R.id.image1);
        // The button shows at its own size; image cells scale their pictures to the row's width.
        imageView.setAdjustViewBounds(false);

        // The holder is kept as the tag so populateView can reach the ImageView without searching
        // again; populateView therefore expects a view created here.
        ViewHolder holder = new ViewHolder();
        holder.imageView = imageView;
        view.setTag(holder);

        return view;
    }

    /** Shows the bundled image imageName as the action's button. */
    @Override
    public void populateView(View view, DKDataObject dataObject) {
        super.populateView(view, dataObject);
        if (imageName != null)
            ((ViewHolder) view.getTag()).imageView.setImageBitmap(FileUtil.getBitmapFromAsset(Helper.getResolutionResolvedImageName(imageName)));
    }

    private static class ViewHolder extends BaseViewHolder {
        android.widget.ImageView imageView;
    }
}
