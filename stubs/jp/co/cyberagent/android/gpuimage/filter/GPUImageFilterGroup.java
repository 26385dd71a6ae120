// Stand-in for GPUImage in this project (the served library renders with OpenGL ES 2.0): the filters applied in turn.
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    public int[] apply(int[] pixels, int width, int height) {
        int[] out = pixels.clone();
        for (GPUImageFilter f : filters) {
            out = f.apply(out, width, height);
        }
        return out;
    }
}
