package com.ixdelio.esensesfas.util;

import com.ixdelio.esensesfas.adapter.SelfieImageAdapter;

/**
 * Told when a selfie row of SelfieImageAdapter is acted on: value 0 for its remove button, 1 for
 * a tap on the image.
 */
public interface AddSelfiImageSelctionListner {

    void ImageSelectionAnswer(SelfieImageAdapter.RecyclerViewHolder holder, int position, int value);
}
