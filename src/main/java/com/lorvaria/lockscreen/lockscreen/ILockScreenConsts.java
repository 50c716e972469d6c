/*
 * Gathers lock-screen constants: Fragment type ids and Handler message what values, grouped into
 * ranges above BASEID.
 */
package com.lorvaria.lockscreen.lockscreen;

/**
 * 【锁屏展示相关的常量】：需要放在这里的常量请坚持不断添加。
 *<ul>
 *<li>{@link IMsgId#MSG_HIDE_BOOST_CLEAN_RESULT}：锁屏所在界面隐藏二次清理结果的消息</li>
 *<li>{@link IMsgId#MSG_UPDATE_BOOST_CLEAN_RESULT_PARAMS}：锁屏所在界面修改清理时提示的参数</li>
 *</ul>
 */
public interface ILockScreenConsts {

    /**
     * Fragment类型
     */
    interface Fragment {
        int CHARGE_LOCK_SCREEN = 0; ///充电锁屏界面

        /**
         * Derived from CHARGE_LOCK_SCREEN, so it is 0 + 1 = 1.
         */
        int FUNCTION_MESSAGE_PAGE = CHARGE_LOCK_SCREEN + 1; ///通知栏消息界面
    }

    /**
     * 消息 what, 需要放在这里集中管理。
     */
    public interface IMsgId {
        ///消息起始位置
        final int BASEID = 150000;
        ///管理相关消息起始位置
        public static final int BASE_MANAGER_ID = BASEID + 10000;

        /**
         * Ad ids sit just above BASEID (150000 + 16 = 150016, then 150017); manager ids start at
         * BASE_MANAGER_ID = 160000, so EXIT_LOCK_SCREEN is 160016 and the two clean-result ids are
         * 160018 and 160019.
         */
        public static final int MAIN_PAGE_AD_SET = BASEID + 16;
        public static final int CLEAN_FINISH_PAGE_AD_SET = BASEID + 17;

        ///////////////////////////////////////////////////////////////////////////
        // clean
        ///////////////////////////////////////////////////////////////////////////

        ///退出锁屏
        int EXIT_LOCK_SCREEN = BASE_MANAGER_ID + 16;
        ///隐藏二次清理结果
        int MSG_HIDE_BOOST_CLEAN_RESULT = BASE_MANAGER_ID + 18;
        ///修改清理时提示的参数
        int MSG_UPDATE_BOOST_CLEAN_RESULT_PARAMS = BASE_MANAGER_ID + 19;

    }
}
