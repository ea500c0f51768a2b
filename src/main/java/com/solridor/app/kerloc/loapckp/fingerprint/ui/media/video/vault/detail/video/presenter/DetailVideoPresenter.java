/*
 * Keeps the state of the vault video detail screen: the list of videos shown, which one has focus,
 * and whether full screen is on. User actions from the view become calls on DetailVideoHelper,
 * whose results come back through the VideoDetailResult methods and end in redisplaying the list.
 * setDetailVideoHelper must run before any helper-backed method, since it both stores the helper
 * and registers this presenter for its results.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.video.presenter;

import android.content.Intent;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.video.model.DetailVideoHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.video.model.VideoDetailResult;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.video.view.DetailVideoMvpView;

import java.util.Vector;

public class DetailVideoPresenter extends BasePresenter<DetailVideoMvpView>
        implements VideoDetailResult {

    private DetailVideoHelper mDetailVideoHelper;

    private Vector<MediaObj> mVideos;

    //vi tri video dang hien thi
    private int mIdCurFocus;

    //video o fulll screen hay la default screen
    private boolean mIsShowVideoFullScreen = false;

    public void setDetailVideoHelper(DetailVideoHelper v){
        mDetailVideoHelper = v;
        mDetailVideoHelper.setVideoDetailResult(this);
    }

    public void getAlbumAndVideoFocus(Intent intent){
        mDetailVideoHelper.getAlbumAndVideoFocusFromIntent(intent);
    }

    @Override
    public void getVideoComplete(MediaAlbum va, int idF) {
        // idF indexes the album's full media list, which may mix photos and videos; the item's
        // name then finds its place among the videos only. For example, with [photo, videoA,
        // videoB] and idF 2, the name is videoB's, the video list becomes [videoA, videoB] and idF
        // becomes 1. If no video has that name, idF is kept as given.
        MediaObj p = va.getMediaList().get(idF);

        String name = p.getName();

        if(mVideos==null)
            mVideos = new Vector<>();
        else
            mVideos.clear();

        for (MediaObj pi : va.getMediaList()) {
            if(pi.isVideo())
                mVideos.add(pi);
        }

        //dang tro toi 1 video nao sau do
        for (MediaObj pi : mVideos) {
            if(pi.getName().equals(name)){
                idF=mVideos.indexOf(pi);
                break;
            }
        }

        mIdCurFocus = idF;

        //hien thi video
        getMvpView().displayVideos(mVideos, mIdCurFocus);
    }

    public void confirmUnlockCurrPhoto(){
        getMvpView().confirmUnlockCurrVideo();
    }

    @Override
    public void unlockVideoComplete(MediaObj video) {
        getMvpView().unlockVideoSuccess(video);

        removeVideoInAlbumAndRefreshView(video);
    }

    public void confirmForRemoveCurrVideo(){
        getMvpView().confirmRemoveCurrVideo();
    }

    public void removeVideo(MediaObj video){
        mDetailVideoHelper.removeVideo(video);
    }

    @Override
    public void removeVideoComplete(MediaObj video) {
        getMvpView().removeVideoSuccess(video);

        removeVideoInAlbumAndRefreshView(video);
    }

    /**
     * After a removal the focus steps back one place, or stays at 0. With [A, B, C] focused on C,
     * removing C leaves [A, B] focused on B; removing A while focused on A leaves [B, C] still at
     * 0, which now shows B.
     */
    public void removeVideoInAlbumAndRefreshView(MediaObj video){
        mVideos.remove(video);
        if(mVideos.isEmpty()){
            getMvpView().emptyVideo();
        }else{
            playPrevVideo();
        }
    }

    public void playNextVideo(){
        // Clamped at the last index, so at the end the same video is simply displayed again.
        if(mIdCurFocus<(mVideos.size()-1)){
            mIdCurFocus++;
        }
        getMvpView().displayVideos(mVideos, mIdCurFocus);
    }

    public void playPrevVideo(){
        if(mIdCurFocus>0){
            mIdCurFocus--;
        }
        getMvpView().displayVideos(mVideos, mIdCurFocus);
    }

    public void shareVideoViaSocialApps(){
        getMvpView().shareCurrVideoViaOtherApps();
    }

    //hien info video
    public void loadDetailVideo(MediaObj video){
        getMvpView().loadDetailInfoVideo(video);
    }

    public void showVideoFullScreen(){
        mIsShowVideoFullScreen=!mIsShowVideoFullScreen;
        getMvpView().showVideoFullScreen(mIsShowVideoFullScreen);
    }

    public void cancelAllTask(){
        mDetailVideoHelper.cancelTask();
    }

    public void unlockVideo(MediaObj video){
        mDetailVideoHelper.unlockVideoFromVault(video);
    }

}
