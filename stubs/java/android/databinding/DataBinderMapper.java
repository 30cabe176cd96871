/*
 * Stand-in: data binding 1.x generated a concrete android.databinding.DataBinderMapper in every
 * app, and the served DataBindingUtil (library 1.3.1) builds it with `new DataBinderMapper()`.
 * The app's com.minobex.twodegrees.DataBinderMapperImpl is written for the later shape, where
 * DataBinderMapper is the base class of each module's mapper and names its dependencies through
 * collectDependencies(). This class is both: the base class those mappers extend, and, when
 * built directly (as DataBindingUtil does), the app-wide mapper that asks the app's mapper and,
 * through collectDependencies, the mappers it depends on.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataBinderMapper {

    // Read by the served ViewDataBinding when it starts: the app's minSdkVersion (AndroidManifest.xml).
    public static final int TARGET_MIN_SDK = 16;

    // Filled only in the app-wide instance. A module mapper (a subclass) runs this constructor too,
    // and leaves the list empty, so building the app's mapper below does not come back here.
    private final List<DataBinderMapper> mMappers = new ArrayList<DataBinderMapper>();
    private final Set<Class<? extends DataBinderMapper>> mExistingMappers =
            new HashSet<Class<? extends DataBinderMapper>>();

    public DataBinderMapper() {
        if (getClass() == DataBinderMapper.class) {
            addMapper(new com.minobex.twodegrees.DataBinderMapperImpl());
        }
    }

    // Adds a mapper and then, once per class, the mappers it depends on.
    private void addMapper(DataBinderMapper mapper) {
        if (mExistingMappers.add(mapper.getClass())) {
            mMappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int result = mapper.getLayoutId(tag);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mMappers) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    // The mappers of the modules this one depends on. A module mapper overrides it.
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
