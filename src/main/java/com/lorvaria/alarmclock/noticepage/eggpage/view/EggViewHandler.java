/*
 * Drives the egg-smashing animation one frame per message by changing the package-private state of
 * a GoldenEggView and then asking it to redraw. Each what code advances one phase: 0 is the hammer
 * swing, 1 the base bounce, 2, 3 and 4 the left, center and right shell pieces falling, and 5 the
 * tag rotation. While a phase's flag is set, the view's onDraw sends the same code again after 10
 * or 20 ms, so drawing and this handler together form the frame loop. Phases hand off through
 * flags, and cases 1 to 5 share the single frame counter because they run one after another.
 */
package com.lorvaria.alarmclock.noticepage.eggpage.view;

import android.os.Handler;
import android.os.Message;

/**
 * 蛋页面消息处理器
 */

final class EggViewHandler extends Handler {

    /**
     * The view whose fields every case reads and writes; the handler is built without a looper
     * argument, so its messages run on the thread that constructed the view.
     */
    private GoldenEggView view;

    EggViewHandler(GoldenEggView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.what selects the animation phase, and any other code does nothing.
        switch (msg.what) {
            case 0:
                ////////处理捶蛋////////
                if (view.hitting) {
                    //捶蛋中标识
                    if (!view.hammering) {
                        // hammering is set on the first strike of a round and is not cleared here,
                        // so onHitStart fires once per round until reset clears it.
                        view.hammering = true;
                        if (view.callback != null) {
                            view.callback.onHitStart();
                        }
                    }
                    // The hammer rises 3 degrees per message: from 0 it passes 3, 6, 9, 12 and 15
                    // and reaches 18 on the sixth message, so the strike lands on the seventh
                    // message.
                    if (view.hammerAngle <= 15) {
                        //锤子未抬到合适的角度
                        if (view.hammerAngle <= 15) {
                            view.hammerAngle += 3;
                        }
                    } else {
                        //锤子抬到合适的角度则给蛋施加一次打击
                        view.tapsLeft--;
                        //如果打击次数达到了次数阈值
                        if (view.tapsLeft == 0) {
                            //切换帧状态
                            view.stage++;
                            //重置当前帧剩余点击次数
                            if (view.eggCounts != null) {
                                // When a stage's taps run out, the next count is read at index
                                // stage - 1 of the six-entry list. Touches are refused from stage
                                // 6 on, so stage tops out at 6 and the index stays in 0..5.
                                view.tapsLeft = view.eggCounts.get(view.stage - 1);
                            } else {
                                // Fallback of 3 taps per stage when there is no count list.
                                view.tapsLeft = 3;
                            }
                            // Stages 4, 5 and 6 each start one falling piece, left, center and
                            // right in turn; the flag makes onDraw post message 2, 3 or 4, and
                            // touches are blocked until the piece has landed.
                            if (view.stage == 4) {
                                view.leftSwinging = true;
                            } else if (view.stage == 5) {
                                view.centerSwinging = true;
                            } else if (view.stage == 6) {
                                view.rightSwinging = true;
                            }
                        }
                        //从第4阶段起蛋壳处于打开状态
                        if (view.stage >= 4) {
                            // onDraw switches from the closed egg image to the opened one once
                            // this is set.
                            view.shellOpen = true;
                        } else {
                            view.shellOpen = false;
                        }
                        // A cracked egg makes onDraw show the base, tag and front images in place
                        // of the egg and stop drawing crack overlays.
                        if (view.stage == 6) {
                            //蛋皮碎完
                            view.cracked = true;
                        }
                        //本次敲击结束，锤子复位
                        view.hitting = false;
                        // Clearing hitting ends onDraw's 10 ms hammer loop and lets the next touch
                        // start a new swing.
                        view.hammerAngle = 0;
                    }
                    view.postInvalidate();
                }
                break;
            case 1:
                ////////处理底部的上下晃动////////
                if (view.frame < 9) {
                    // The base moves over nine frames: frames 1 to 6 and 8 add one baseStep, frame
                    // 7 adds two and frame 9 removes one, for a net rise of 8 baseStep. After each
                    // step baseRect is rebuilt with the same formula that onSizeChanged uses.
                    view.frame++;
                    if (view.frame == 7) {
                        view.baseBottomMargin += view.baseStep * 2;
                    } else if (view.frame == 9) {
                        view.baseBottomMargin -= view.baseStep;
                    } else {
                        view.baseBottomMargin += view.baseStep;
                    }
                    //根据底部偏移量重新设置底部rect位置
                    view.baseRect.set(view.viewWidth / 2 - view.baseBitmap.getWidth() / 2 / view.density, view.viewHeight - view.baseBitmap.getHeight() / view.density - view.baseBottomMargin, view.viewWidth / 2 + view.baseBitmap.getWidth() / 2 / view.density, view.viewHeight - view.baseBottomMargin);
                } else {
                    //本次晃动结束，重置当前晃动帧，开始切换到牌子旋转阶段
                    view.frame = 0;
                    // The shared frame counter returns to 0 so the tag rotation counts its own
                    // frames, and flowerShowing makes onDraw post message 5.
                    view.flowerShowing = true;
                    view.baseMoving = false;
                }
                view.postInvalidate();
                break;
            case 2:
                ////////处理左侧蛋皮的掉落////////
                if (view.frame < 10) {
                    if (view.frame < 3) {
                        // For the first three frames the left piece tilts 10 degrees each (30 in
                        // all). In the next seven it also drops 2/25 of the egg height per frame
                        // and turns 12 degrees more, ending at 114 degrees and about 0.56 egg
                        // heights down; the int field truncates each step.
                        view.leftAngle += 10;
                    } else {
                        view.leftOffset += view.eggRect.height() * 2 / 5 / 5;
                        view.leftAngle += 12;
                    }
                    view.frame++;
                } else {
                    //左侧蛋皮掉落结束，重置蛋皮掉落次数
                    view.frame = 0;
                    // Clearing the flag stops onDraw from posting message 2 and lets touches
                    // through again.
                    view.leftSwinging = false;
                }
                view.postInvalidate();
                break;
            case 3:
                ////////处理中间蛋皮的掉落////////
                if (view.frame < 10) {
                    view.frame++;
                    // Ten frames of 1/20 of the egg height each drop the center piece about half
                    // the egg height, with each step truncated to int.
                    view.centerOffset += view.eggRect.height() * 2 / 5 / 8;
                } else {
                    //中部蛋皮掉落结束，重置蛋皮掉落次数
                    view.frame = 0;
                    view.centerSwinging = false;
                }
                view.postInvalidate();
                break;
            case 4:
                ////////处理右侧蛋皮的掉落////////
                if (view.frame < 10) {
                    if (view.frame < 3) {
                        // This mirrors the left piece but turns only 8 degrees in the later
                        // frames: 30 + 7 × 8 = 86 degrees in all.
                        view.rightAngle += 10;
                    } else {
                        view.rightOffset += view.eggRect.height() * 2 / 5 / 5;
                        view.rightAngle += 8;
                    }
                    view.frame++;
                } else {
                    //右侧蛋皮掉落结束，重置蛋皮掉落次数
                    //开启底部晃动动画
                    view.frame = 0;
                    view.rightSwinging = false;
                    // When the last piece lands, control passes to the base bounce, which onDraw
                    // drives with message 1.
                    view.baseMoving = true;
                }
                view.postInvalidate();
                break;
            case 5:
                ////////处理牌子旋转////////
                if (view.frame < 11) {
                    // Frames 1 to 10 turn the tag 6 degrees each, 60 degrees in all.
                    view.frame++;
                    //牌子旋转结束后中间停顿一会再执行结束回调
                    if (view.frame > 10) {
                        // On frame 11 the angle holds and only a redraw one second later is
                        // scheduled. The break skips the immediate redraw, so the next message 5
                        // comes after that pause and takes the else branch.
                        view.postInvalidateDelayed(1000);
                        break;
                    } else {
                        view.flowerAngle += 6;
                    }
                } else {
                    view.frame = 0;
                    view.flowerShowing = false;
                    // resultShown keeps the tag drawn at its final angle after flowerShowing is
                    // cleared. onFinish is the last callback of a round.
                    view.resultShown = true;
                    if (view.callback != null) {
                        view.callback.onFinish();
                    }
                }
                view.postInvalidate();
                break;
        }
    }
}
