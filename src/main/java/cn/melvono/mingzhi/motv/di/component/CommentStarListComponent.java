/*
 * Fragment-scoped Dagger component that resolves dependencies from CommentStarListModule and
 * AppComponent and injects them into a CommentStarListFragment through inject.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.CommentStarListModule;
import cn.melvono.mingzhi.motv.mvp.ui.fragment.CommentStarListFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = CommentStarListModule.class)
public interface CommentStarListComponent {
    void inject(CommentStarListFragment fragment);
}
