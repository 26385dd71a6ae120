/*
 * Uses @Binds so that requests for VideoDetail2Contract.Model are met with an injected
 * VideoDetail2Model.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.VideoDetail2Contract;
import com.pribenix.mainticket.mvp.model.VideoDetail2Model;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class VideoDetail2Module {

    @Binds
    abstract VideoDetail2Contract.Model bindVideoDetail2Model(VideoDetail2Model model);
}
