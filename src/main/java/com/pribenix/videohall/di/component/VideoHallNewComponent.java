/*
 * Dagger component that injects VideoNewFragment at activity scope, drawing on VideoHallNewModule
 * and on the objects AppComponent exposes.
 */
package com.pribenix.videohall.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videohall.di.module.VideoHallNewModule;
import com.pribenix.videohall.mvp.ui.fragment.VideoNewFragment;

import dagger.Component;

@ActivityScope
@Component(modules = VideoHallNewModule.class,dependencies = AppComponent.class)
public interface VideoHallNewComponent {
    void inject(VideoNewFragment fragment);
}
