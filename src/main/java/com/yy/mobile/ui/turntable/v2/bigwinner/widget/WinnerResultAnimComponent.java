/*
 * Plays a one-shot SVGA result animation in a full-size FrameLayout and fills its named slots with
 * the winner's avatar, nickname and total score, plus up to four gift counts and gift icons.
 * playResultAnim first checks that the view exists, the activity is valid and the svga file is
 * present. It then zips eight Maybes, each building its own SVGADynamicEntity from getResults(),
 * merges them into one entity with handleNewSGVADynamicEntity, and parses and starts the file on
 * the main thread. The started and finished runnables are called from the chain and from the SVGA
 * callback, and most failure paths call the finished runnable. mCompositeDisposable holds the
 * running chain, and mIsWatchMode chooses which result set getResults reads.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.publicchat.top.TextUtils;
import com.yy.mobile.ui.turntable.TurnTableUtils;
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResult;
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResults;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.utils.SvgaUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yyproto.utils.FP;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @Description: 转盘大富翁中奖结果特效
 */
public class WinnerResultAnimComponent extends Component {


    /**
     * Corner radius of 4dp, converted to pixels once at class load with the app context, used only
     * to round the "win" slot bitmap in handleNewSGVADynamicEntity.
     */
    private static final int RoundConerRadius =(int) ResolutionUtils.convertDpToPixel(4, BasicConfig.getInstance().getAppContext());


    public static WinnerResultAnimComponent newInstance() {
        return new WinnerResultAnimComponent();
    }
    /**
     * Holds the in-flight load-and-play chain. It is cleared before each new play, in
     * stopResultAnim and in onDestroyView, so a bitmap that arrives late cannot start an animation
     * afterwards.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Null until onViewCreated runs; every method that uses it after that point checks mIsCreated
     * or null first.
     */
    SVGAImageView  mSvgaImageView;
    /**
     * Set only after the SVGA view has been added, and reset in onDestroyView. It gates
     * playResultAnim, setPlayPostion and stopResultAnim.
     */
    private boolean mIsCreated;
    /**
     * When true, getResults reads the watch result set instead of the winner result set.
     * onDestroyView resets it to false, so watchMode must be called again for a recreated view.
     */
    private boolean mIsWatchMode;

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is an empty FrameLayout; the SVGA view is added to it in onViewCreated, so the
        // root needs no layout resource.
        return new FrameLayout(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mIsCreated is set after the view exists, so a play request made before this point is
        // ignored instead of touching a null view.
        mSvgaImageView = createSvgaImageView(getActivity(), (ViewGroup) view);
        mIsCreated = true;
    }

    /**
     * Adds a view that fills the parent and is brought to the front. It plays a single loop and
     * clears its frame when stopped, so the last frame does not stay on screen after the result
     * animation ends.
     */
    private SVGAImageView createSvgaImageView(@NonNull Context mContext, @NonNull final ViewGroup mRootView) {
        SVGAImageView  mSvgaImageView = new SVGAImageView(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSvgaImageView.setId(R.id.bigwinner_result_svga);
        mRootView.addView(mSvgaImageView, layoutParams);
        mSvgaImageView.bringToFront();
        mSvgaImageView.setLoops(1);
        mSvgaImageView.setClearsAfterStop(true);
        return mSvgaImageView;
    }


    /**
     * Stops any running animation before it swaps the callback and the drawable. The callback is
     * set before startAnimation so that onFinished reaches the caller of this run. Without a
     * dynamic entity, a plain drawable with no filled slots is used.
     */
    final void startSvgaAnim(@NonNull SVGAImageView mSvgaImageView, @NotNull SVGAVideoEntity videoEntity, @Nullable SVGADynamicEntity dynamicEntity, @Nullable SVGACallback svgaCallback) {
        mSvgaImageView.stopAnimation();
        mSvgaImageView.setCallback(svgaCallback);
        SVGADrawable drawable = null == dynamicEntity ? new SVGADrawable(videoEntity) : new SVGADrawable(videoEntity, dynamicEntity);
        mSvgaImageView.setImageDrawable(drawable);
        mSvgaImageView.startAnimation();
    }

    /**
     * Null-safe, so it can run from onDestroyView even when onViewCreated never ran.
     */
    private void stopSvgaAnim() {
        if (null != mSvgaImageView) mSvgaImageView.stopAnimation();
    }


    /**
     * Read through getResults when playResultAnim builds and subscribes its chain, so it must be
     * set before play is called.
     */
    public void watchMode(boolean isWatchMode) {
        mIsWatchMode = isWatchMode;
    }

    /**
     * Position i in the gift vector (0 to 3) maps to text slot TEXT_LIWUSHULIANG_LIST[i]; the
     * array length limits the display to four gift counts.
     */
    static final String[] TEXT_LIWUSHULIANG_LIST ={"liwu_shuliang_01", "liwu_shuliang_02", "liwu_shuliang_03", "liwu_shuliang_04"};

    /**
     * Icon slot keys indexed the same way as TEXT_LIWUSHULIANG_LIST, used by winnerGiftIcon.
     */
    static final String[] ICON_LIWU_LIST ={"liwu_icon_01", "liwu_icon_02", "liwu_icon_03", "liwu_icon_04"};

    /**
     * Emits true once the file is parsed and playback has started, and false when the context is
     * null or the file does not exist. firstOrError turns a parse stream that ends without an
     * entity into an error, which playResultAnim also treats as finished.
     */
    final Maybe<Boolean> parseAndStartSvgaAnim(@Nullable Context mContext, @NonNull String winnerSvgaFile, @NonNull SVGAImageView mSvgaImageView, @Nullable SVGADynamicEntity dynamicEntity, @Nullable SVGACallback svgaCallback) {
        MLog.info("WinnerResultAnimComponent", "play svgaFile :" + winnerSvgaFile);
        if (null != mContext && new File(winnerSvgaFile).exists())
            return SvgaUtil.parserSvgaFile(mContext, winnerSvgaFile)
                    .observeOn(AndroidSchedulers.mainThread())
                    .firstOrError()
                    .map(output -> {
                        // Runs on the main thread because of the observeOn above, since starting
                        // the animation changes the view.
                        startSvgaAnim(mSvgaImageView, output, dynamicEntity, svgaCallback);
                        return true;
                    })
                    .toMaybe();

        // A false result makes the subscriber in playResultAnim call the finished runnable,
        // because no SVGA callback will ever fire.
        return Maybe.just(false);
    }

    /**
     * Lets callers pass null for either runnable.
     */
    final void callRunnable(@Nullable Runnable runnable) {
        if (null != runnable) runnable.run();
    }

    /**
     * 播放获奖结果特效
     */
    public void playResultAnim(@Nullable Runnable onStartedRunnable, @Nullable Runnable onFinishedRunnable) {
        // When the view is not created or the activity is invalid, the method returns without
        // calling either runnable.
        if (mIsCreated && checkActivityValid()) {
            boolean svgaValid = checkWinnerSvgaValid();
            MLog.info("WinnerResultAnimComponent", "svga valid :" + svgaValid);
            // Returns early when the file is missing, so no bitmaps are loaded and the caller can
            // move on at once.
            if (!svgaValid) {
                callRunnable(onFinishedRunnable);
                return;
            }
            // Disposes any earlier chain that is still loading, so two result chains never race to
            // start the same view.
            mCompositeDisposable.clear();
            // Until the merged entity is ready, nothing is shown: the SVGA starts only after all
            // eight slot sources have emitted.
            mCompositeDisposable.add(loadResultAndCreateSVGADynamicEntity()
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(resultDynamicEntity -> null != mSvgaImageView && null != mSvgaImageView.getContext())
                    .flatMap(resultDynamicEntity -> parseAndStartSvgaAnim(mSvgaImageView.getContext(), getWinnerSvgaFilePath(), mSvgaImageView, resultDynamicEntity, new SVGACallback() {
                                @Override
                                public void onPause() {
                                }

                                @Override
                                public void onFinished() {
                                    callRunnable(onFinishedRunnable);
                                }

                                @Override
                                public void onRepeat() {
                                }

                                @Override
                                public void onStep(int frame, double percentage) {
                                }
                            })
                            .doOnSuccess(output -> {
                                // The started runnable runs only after startAnimation has returned
                                // true.
                                if (output) callRunnable(onStartedRunnable);
                            }))
                    .subscribe(isStartAnim -> {
                        // A false result (no context or no file), or any error, calls the finished
                        // runnable. An error from parsing or from any single bitmap load counts,
                        // because one failure fails the whole zip.
                        if (!isStartAnim) callRunnable(onFinishedRunnable);
                    }, throwable -> callRunnable(onFinishedRunnable)));

        }

    }

    /**
     * 构造获奖结果动画文本图片
     */
    private Maybe<SVGADynamicEntity> loadResultAndCreateSVGADynamicEntity() {
        // Waits for all eight sources; the lambda parameters follow the argument order. If any one
        // errors, for example a null avatar bitmap, the zip errors and no entity is built.
        return Maybe.zip(winnerAvatar(), winnerNickname(), winnerTotalScore(), winnerGiftScore(), winnerGiftIcon(0), winnerGiftIcon(1), winnerGiftIcon(2), winnerGiftIcon(3), (avatarDynamicEntity, nicknameDynamicEntity, totalScoreDynamicEntity, giftScoreDynamicEntity, giftIconDynamicEntity0, giftIconDynamicEntity1, giftIconDynamicEntity2, giftIconDynamicEntity3) -> {
            // Each source entity holds only its own keys, so they are copied into one entity that
            // SVGADrawable can read for every slot.
            SVGADynamicEntity newSgvgaDynamicEntity = new SVGADynamicEntity();
            handleNewSGVADynamicEntity(newSgvgaDynamicEntity, avatarDynamicEntity);
            handleNewSGVADynamicEntity(newSgvgaDynamicEntity, nicknameDynamicEntity);
            handleNewSGVADynamicEntity(newSgvgaDynamicEntity, totalScoreDynamicEntity);
            handleNewSGVADynamicEntity(newSgvgaDynamicEntity, giftScoreDynamicEntity);
            handleNewSGVADynamicEntity(newSgvgaDynamicEntity, giftIconDynamicEntity0);
            handleNewSGVADynamicEntity(newSgvgaDynamicEntity, giftIconDynamicEntity1);
            handleNewSGVADynamicEntity(newSgvgaDynamicEntity, giftIconDynamicEntity2);
            handleNewSGVADynamicEntity(newSgvgaDynamicEntity, giftIconDynamicEntity3);
            return newSgvgaDynamicEntity;
        });
    }

    /**
     * Copies the known slot keys from one source entity into the target. A key is copied only when
     * its text is non-empty or its image is non-null. Sources never share keys, so the order of
     * the eight calls does not change the result.
     */
    final void handleNewSGVADynamicEntity(SVGADynamicEntity newSgvgaDynamicEntity, SVGADynamicEntity oldSgvgaDynamicEntity) {
        HashMap<String, String> srcDynamicTextMap = oldSgvgaDynamicEntity.getDynamicText();
        HashMap<String, TextPaint> srcDynamicTextPaintMap = oldSgvgaDynamicEntity.getDynamicTextPaint();
        HashMap<String, Bitmap> srcDynamicImageMap = oldSgvgaDynamicEntity.getDynamicImage();

        // The nickname is limited again with handleMaxText, using the same limit of 11 as
        // winnerNickname.
        if (!FP.empty(srcDynamicTextMap.get("nicheng")))
            newSgvgaDynamicEntity.setDynamicText(TextUtils.INSTANCE.handleMaxText(srcDynamicTextMap.get("nicheng"), 11), srcDynamicTextPaintMap.get("nicheng"), "nicheng");

        if (!FP.empty(srcDynamicTextMap.get("liwujifen")))
            newSgvgaDynamicEntity.setDynamicText(srcDynamicTextMap.get("liwujifen"), srcDynamicTextPaintMap.get("liwujifen"), "liwujifen");

        // Only the "win" image is rounded, with RoundConerRadius; this covers both a loaded avatar
        // and the default avatar.
        if (null != srcDynamicImageMap.get("win")) {
            Bitmap winBitmap = TurnTableUtils.getRoundedCornerBitmap(srcDynamicImageMap.get("win"), RoundConerRadius);
            newSgvgaDynamicEntity.setDynamicImage(winBitmap, "win");
        }

        // Gift counts are copied as they are, including the leading space that winnerGiftScore
        // adds.
        if (!FP.empty(srcDynamicTextMap.get("liwu_shuliang_01")))
            newSgvgaDynamicEntity.setDynamicText(srcDynamicTextMap.get("liwu_shuliang_01"), srcDynamicTextPaintMap.get("liwu_shuliang_01"), "liwu_shuliang_01");

        if (!FP.empty(srcDynamicTextMap.get("liwu_shuliang_02")))
            newSgvgaDynamicEntity.setDynamicText(srcDynamicTextMap.get("liwu_shuliang_02"), srcDynamicTextPaintMap.get("liwu_shuliang_02"), "liwu_shuliang_02");

        if (!FP.empty(srcDynamicTextMap.get("liwu_shuliang_03")))
            newSgvgaDynamicEntity.setDynamicText(srcDynamicTextMap.get("liwu_shuliang_03"), srcDynamicTextPaintMap.get("liwu_shuliang_03"), "liwu_shuliang_03");

        if (!FP.empty(srcDynamicTextMap.get("liwu_shuliang_04")))
            newSgvgaDynamicEntity.setDynamicText(srcDynamicTextMap.get("liwu_shuliang_04"), srcDynamicTextPaintMap.get("liwu_shuliang_04"), "liwu_shuliang_04");

        // Gift icons are copied without rounding, unlike the "win" avatar.
        if (null != srcDynamicImageMap.get("liwu_icon_01"))
            newSgvgaDynamicEntity.setDynamicImage(srcDynamicImageMap.get("liwu_icon_01"), "liwu_icon_01");

        if (null != srcDynamicImageMap.get("liwu_icon_02"))
            newSgvgaDynamicEntity.setDynamicImage(srcDynamicImageMap.get("liwu_icon_02"), "liwu_icon_02");

        if (null != srcDynamicImageMap.get("liwu_icon_03"))
            newSgvgaDynamicEntity.setDynamicImage(srcDynamicImageMap.get("liwu_icon_03"), "liwu_icon_03");

        if (null != srcDynamicImageMap.get("liwu_icon_04"))
            newSgvgaDynamicEntity.setDynamicImage(srcDynamicImageMap.get("liwu_icon_04"), "liwu_icon_04");
    }

    /**
     * For each of the first four gift vector entries whose second value is non-empty, fills text
     * slot i with " " plus that value and the score paint. For example, [(a,"5"), null, (c,"")]
     * fills only liwu_shuliang_01 with " 5". With null results, the entity stays empty and the
     * merge skips it.
     */
    private Maybe<SVGADynamicEntity> winnerGiftScore() {

        return Maybe.just(new SVGADynamicEntity())
                .doOnSuccess(output -> {
                    final BigWinnerResults results = getResults();
                    if (null == results) return;
                    HashMap<String, String> dynamicTextMap = output.getDynamicText();
                    HashMap<String, TextPaint> dynamicTextPaintMap = output.getDynamicTextPaint();

                    final List<Pair<String, String>> result_total_gift_vector = results.getTotalGiftVector();
                    if ( !FP.empty(result_total_gift_vector))
                    for (int i = 0; i < result_total_gift_vector.size(); i++) {
                        // Returning at i == 4 keeps the index inside the four-element slot arrays;
                        // a vector of six entries fills slots 01 to 04 only.
                        if(i>3)return;
                        Pair<String, String> giftItem = result_total_gift_vector.get(i);
                        if(null!=giftItem){
                            if (!FP.empty(giftItem.second)) {//礼物量
                                String liwushuliang = giftItem.second;
                                // The leading space is part of the displayed text.
                                dynamicTextMap.put(TEXT_LIWUSHULIANG_LIST[i], " " + liwushuliang);
                                dynamicTextPaintMap.put(TEXT_LIWUSHULIANG_LIST[i], TurnTableUtils.createScoreTextPaint());
                            }
                        }

                    }
                });


    }

    private Maybe<SVGADynamicEntity> winnerTotalScore() {

        // Results are read inside doOnSuccess, so at subscription rather than when the Maybe is
        // built.
        return Maybe.just(new SVGADynamicEntity())
                .doOnSuccess(output -> {
                    final BigWinnerResults results = getResults();
                    if (null == results) return;
                    final long result_total_score = results.getTotalScore();
                    HashMap<String, String> dynamicTextMap = output.getDynamicText();
                    HashMap<String, TextPaint> dynamicTextPaintMap = output.getDynamicTextPaint();
                    // The total score goes into slot "liwujifen" after formatting with
                    // TurnTableUtils.bigNumberFormater.
                    dynamicTextMap.put("liwujifen", TurnTableUtils.bigNumberFormater(result_total_score));
                    dynamicTextPaintMap.put("liwujifen", TurnTableUtils.createScoreTextPaint());
                });
    }

    private Maybe<SVGADynamicEntity> winnerNickname() {
        return Maybe.just(new SVGADynamicEntity())
                .doOnSuccess(output -> {
                    final BigWinnerResults results = getResults();
                    // As in winnerAvatar, an empty list leaves the nickname slot as it is.
                    if (null == results || FP.empty(results.getBigWinnerResults())) return;

                    final int result_winner_seat = results.getBigWinnerSeat();
                    final List<BigWinnerResult> result_total_results = results.getBigWinnerResults();
                    HashMap<String, String> dynamicTextMap = output.getDynamicText();
                    HashMap<String, TextPaint> dynamicTextPaintMap = output.getDynamicTextPaint();
                    // The winner seat is 1-based and is expected to lie in 1 to list size; for
                    // example, seat 2 reads element 1.
                    BigWinnerResult curWinnerResult = result_total_results.get(result_winner_seat - 1);
                    if (null != curWinnerResult && !FP.empty(curWinnerResult.getNick())) {
                        // The nickname is limited with handleMaxText using a limit of 11 before it
                        // goes into slot "nicheng".
                        String winnerNickName = TextUtils.INSTANCE.handleMaxText(curWinnerResult.getNick(), 11);
                        dynamicTextMap.put("nicheng", winnerNickName);
                        dynamicTextPaintMap.put("nicheng", TurnTableUtils.createNicknameTextPaint());
                    }
                });
    }

    /**
     * 获取当前结果集
     */
    final BigWinnerResults getResults() {
        // The winner results are always fetched; in watch mode they are replaced by the watch
        // results. Either can be null, and each slot builder then returns an empty entity.
        BigWinnerResults results = ICoreManagerBase.getCore(IBigWinnerCore.class).getWinnerResults();
        if (mIsWatchMode) results=ICoreManagerBase.getCore(IBigWinnerCore.class).getWatchResults();
        return results;
    }

    /**
     * Unlike the text builders, this reads results at call time, when playResultAnim builds the
     * zip. A winner with a URL loads it remotely, an empty URL uses the default avatar bitmap, and
     * a null winner entry yields an empty entity.
     */
    private Maybe<SVGADynamicEntity> winnerAvatar() {
        SVGADynamicEntity entity = new SVGADynamicEntity();
        BigWinnerResults results = getResults();
        if (null == results || FP.empty(results.getBigWinnerResults())) {
            return Maybe.just(entity);
        }
        final List<BigWinnerResult> result_total_results = results.getBigWinnerResults();
        final int result_winner_seat = results.getBigWinnerSeat();
        // Same 1-based seat lookup as winnerNickname.
        final BigWinnerResult curWinnerResult = result_total_results.get(result_winner_seat - 1);
        if (null != curWinnerResult) {
            String winnerAvatarUrl = curWinnerResult.getLogoUrl();
            if (!FP.empty(winnerAvatarUrl)) {
                // A failed load becomes an error from loadBitmap, which fails the whole zip and
                // ends the play with the finished runnable.
                return loadBitmap(winnerAvatarUrl)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(output -> {
                            entity.setDynamicImage(output, "win");
                            return entity;
                        });
            } else {
                //没有头像，使用默认头像
                return Maybe.just(entity)
                        .doOnSuccess(output -> {
                            // The default bitmap is built at subscription, scaled to a square
                            // whose width and height both come from the avatar width dimension.
                            Bitmap dfalutAvatarBitmap = SvgaUtil.scaleBitmap(getString(R.string.dafault_avatar_bitmap)
                                    , (int) getResources().getDimension(R.dimen.turn_table_result_circle_avatar_width)
                                    , (int) getResources().getDimension(R.dimen.turn_table_result_circle_avatar_width));
                            entity.setDynamicImage(dfalutAvatarBitmap, "win");
                        });
            }
        }
        return Maybe.just(entity);
    }

    /**
     * Builds the icon slot for gift vector position index. The pair's first value is parsed to an
     * int id, and GiftConfigParser gives the icon path for that id. If the index is past the
     * vector size, or the entry is null, an empty entity is returned.
     */
    private Maybe<SVGADynamicEntity> winnerGiftIcon(@IntRange(from = 0, to = 3) int index) {
        SVGADynamicEntity entity = new SVGADynamicEntity();
        BigWinnerResults results = getResults();
        if (null == results) {
            return Maybe.just(entity);
        }
        // Runtime guard matching @IntRange, which keeps ICON_LIWU_LIST[index] in bounds.
        if(index<0|| index>3)return Maybe.just(entity);
        final List<Pair<String, String>> result_total_gift_vector = results.getTotalGiftVector();
        if (!FP.empty(result_total_gift_vector) && index < result_total_gift_vector.size()) {
            Pair<String, String> curGiftItem = result_total_gift_vector.get(index);
            if (null != curGiftItem) {
                String giftIconUrl = GiftConfigParser.getInstance().getGiftIconPath(StringUtils.safeParseInt(curGiftItem.first));
                if (!FP.empty(giftIconUrl)) {
                    // As with the avatar, a failed icon load fails the whole zip.
                    return loadBitmap(giftIconUrl)
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(output -> {
                                entity.setDynamicImage(output, ICON_LIWU_LIST[index]);
                                return entity;
                            });
                } else {
                    //没有礼物图标，使用默认图标
                    return Maybe.just(entity)
                            .doOnSuccess(output -> {
                                // Uses the same square default size as the default avatar.
                                Bitmap dfaultGiftIcom = SvgaUtil.scaleBitmap(getString(R.string.default_gift_bitmap)
                                        , (int) getResources().getDimension(R.dimen.turn_table_result_circle_avatar_width)
                                        , (int) getResources().getDimension(R.dimen.turn_table_result_circle_avatar_width));
                                entity.setDynamicImage(dfaultGiftIcom, ICON_LIWU_LIST[index]);
                            });
                }
            }
        }
        return Maybe.just(entity);
    }


    /**
     * 远程加载图片
     */
    private Maybe<Bitmap> loadBitmap(@NonNull String picUrl) {
        MLog.info("WinnerResultAnimComponent", "loadBitmap url: " + picUrl);
        // Wraps the callback-based ImageLoader in a Maybe that either succeeds with a bitmap or
        // errors; it never completes empty. Width and height both come from the avatar width
        // dimension passed through dip2px.
        return Maybe.create(new MaybeOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(MaybeEmitter<Bitmap> emitter) throws Exception {
                ImageLoader.loadImageAsset(picUrl,
                        (int) ResolutionUtils.dip2px(getContext(), getResources().getDimension(R.dimen.turn_table_result_circle_avatar_width)),
                        (int) ResolutionUtils.dip2px(getContext(), getResources().getDimension(R.dimen.turn_table_result_circle_avatar_width)),
                        new ImageLoader.ILoadImageAssetCallback() {
                            @Override
                            public void onLoadResource(@org.jetbrains.annotations.Nullable Bitmap bitmap) {
                                // Drops the result once the chain has been disposed, for example
                                // after stopResultAnim or a new playResultAnim has cleared it.
                                if (!emitter.isDisposed()) {
                                    // A null bitmap becomes an error whose message carries the
                                    // URL, and this error reaches the error handler in
                                    // playResultAnim.
                                    if (null == bitmap) emitter.onError(new NullPointerException("loadBitmap url: " + picUrl));
                                    else emitter.onSuccess(bitmap);
                                }
                            }
                        }
                );
            }
        });
    }

    /**
     * Resizes the SVGA view and places it at x and y in its parent. It is ignored before the view
     * has been created. Existing layout params are changed in place, and new ones are created only
     * when none are set.
     */
    public void setPlayPostion(int width, int height, int x, int y) {
        if (!mIsCreated || null == mSvgaImageView) return;
        MLog.info("WinnerResultAnimComponent", "setViewPosition-> width:" + width + " height:" + height + " x:" + x + " y:" + y);
        ViewGroup.LayoutParams svgaImagViewLp = mSvgaImageView.getLayoutParams();
        if (null == svgaImagViewLp)
            svgaImagViewLp = new ViewGroup.LayoutParams(width, height);
        else {
            svgaImagViewLp.width = width;
            svgaImagViewLp.height = height;
        }
        mSvgaImageView.setLayoutParams(svgaImagViewLp);
        mSvgaImageView.setX(x);
        mSvgaImageView.setY(y);
    }

    final String getWinnerSvgaFilePath() {
        // An empty path makes checkWinnerSvgaValid return false, so play finishes at once when
        // there is no entry info.
        if (null == TurnTableManager.turnTableEntryInfo) return "";
        MLog.debug("WinnerResultAnimComponent", "svga file path :" + TurnTableManager.turnTableEntryInfo.filePath);

        // Always the file bigWinnerGold.svga inside the entry's filePath directory.
        return new File(TurnTableManager.turnTableEntryInfo.filePath, "bigWinnerGold.svga").getAbsolutePath();
    }

    private boolean checkWinnerSvgaValid() {
        String svgaFilePath = getWinnerSvgaFilePath();
        File svgaFile = new File(svgaFilePath);
        // True only for an existing regular file; a directory with that name is rejected.
        return svgaFile.isFile() && svgaFile.exists();
    }

    /**
     * 停止动画
     */
    public void stopResultAnim() {
        // The chain is cleared before the animation stops, so pending bitmap loads cannot start it
        // again afterwards.
        mCompositeDisposable.clear();
        if (mIsCreated)
            stopSvgaAnim();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps a load that finishes late from touching a view that is being
        // destroyed.
        mCompositeDisposable.clear();
        stopSvgaAnim();
        // Resetting both flags makes later play, stop and position calls no-ops until the view is
        // created again, and playback starts outside watch mode.
        mIsCreated = false;
        mIsWatchMode = false;
    }
}
