/*
 * Keeps a paid call's clock running as a foreground service. onStartCommand checks the call_type
 * and call_user_id extras, shows an ongoing call notification, takes a partial wake lock and posts
 * timerRunnable on the main looper. The runnable adds one to time each second and publishes it on
 * the event bus and in MyApplication. Every sixtieth second it either hangs up or asks
 * MainViewModel to charge for the audio or video minute. onDestroy removes the runnable, releases
 * the wake lock and drops the notification, while onTaskRemoved hangs up first. checkHeart
 * separately hangs up when a polled value of the peer's profile stops changing.
 */
package com.galnera.application.ui.main

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager

import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.MyApplication
import com.galnera.application.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.mmkv.MMKV

class BillingService : Service() {

    /**
     * Bound to the main looper, so timerRunnable and the charging calls it makes run on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Seconds elapsed in the current call; reset to 0 by each onStartCommand and advanced only by
     * timerRunnable.
     */
    private var time = 0
    private var call_type: String? = null
    private var call_user_id: String? = null
    private lateinit var viewModel: MainViewModel
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Count of consecutive failed checkHeart lookups, capped at 3 in onError and reset to 0 on any
     * success.
     */
    private var checkHeartFailTimes : Long = 0
    /**
     * Birthday value seen on the previous successful checkHeart lookup, starting at 0.
     */
    private var lastHeartTime : Long = 0
    /**
     * Looks up the profile of call_user_id through the IM SDK and uses its birthday field as the
     * heartbeat value, comparing each returned profile with the value stored by the previous
     * lookup.
     */
    fun checkHeart() {
        V2TIMManager.getInstance()
            .getUsersInfo(arrayListOf(call_user_id),object : V2TIMValueCallback<MutableList<V2TIMUserFullInfo>>{
                override fun onSuccess(userInfos: MutableList<V2TIMUserFullInfo>?) {
                    checkHeartFailTimes = 0
                    if(userInfos != null) {
                        for (timInfo in userInfos) {
                            LogUtils.eTag("orange",timInfo.nickName + " 心跳："+timInfo.birthday)
                                // An unchanged value between two lookups hangs the call up; a new
                                // value is stored so the next lookup compares against it.
                                if(lastHeartTime==timInfo.birthday){
                                    MyApplication.getInstance().callHangup()
                                }else{
                                    lastHeartTime = timInfo.birthday
                                }

                        }
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    if(checkHeartFailTimes<3){
                        checkHeartFailTimes++
                    }
                }

            })

    }

    /**
     * Runs once per second by rescheduling itself at the end; the low-balance branch ends the
     * chain instead.
     */
    private val timerRunnable: Runnable = object : Runnable {
        override fun run() {
            //每秒执行一次
            time++
            LiveEventBus.get<Any>("call_time_update").post(time)
            MyApplication.getInstance().callTime = time
            // Fires at 60, 120, 180 and so on, so the first charge is requested one full minute
            // into the call, not at its start.
            if (time>1 && time%60 == 0) {
                // Only for a signed-in user with gender 1: when the stored remaining call time is
                // 0 or below, or missing since the default is 0, the call is hung up before any
                // charge is requested.
                if (MyApplication.getInstance().signedInUser.gender == 1 && MMKV.defaultMMKV().decodeInt("int_call_left_time", 0) <= 0) {
                    // 剩余通话时长不足，自动挂断
                    MyApplication.getInstance().callHangup()
                    handler.removeCallbacks(this)
                    stopSelf()
                    return
                }
                // Any other call_type value still counts time but requests no charge.
                if (call_type == "Audio") {
                    viewModel.requestAudioCharging(call_user_id ?: "")
                } else if (call_type == "Video") {
                    viewModel.requestVideoCharging(call_user_id ?: "")
                }
            }
            // Rescheduling after the work is done means each tick comes at least one second after
            // the previous one.
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // 初始化 ViewModel
        viewModel = MainViewModel()
        // 初始化 WakeLock
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // Created once per service instance but acquired only in onStartCommand, after the
        // foreground notification is shown.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BillingService::Wakelock")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 检查 intent 和其内容是否有效
        if (intent == null || intent.getStringExtra("call_type").isNullOrEmpty() || intent.getStringExtra("call_user_id").isNullOrEmpty()) {
            // Also taken after a START_STICKY restart, because the system then redelivers a null
            // intent.
            LogUtils.w("BillingService", "Stopping service due to null intent or missing extras.")
            stopSelf() // 停止服务并返回，避免后续代码崩溃
            return START_NOT_STICKY // 告诉系统不要在内存回收后重建此服务
        }

        // 包裹 startForeground 调用，启动失败时挂断并停止服务
        try {
            val notification = createForegroundNotification()
            // Must succeed before the wake lock is taken and the timer starts; on failure the call
            // is hung up and the service is stopped without charging.
            startForeground(NOTIFICATION_ID, notification)
        } catch (e: Exception) {
            LogUtils.e("BillingService", "startForeground failed", e)
            try {
                ToastUtils.showShort("通话启动失败") // 提示用户
                MyApplication.getInstance().callHangup() // 尝试挂断以清理状态
            } catch (hangupException: Exception) {
                LogUtils.e("BillingService", "Hangup after startForeground failure failed", hangupException)
            }
            stopSelf() // 停止服务，因为没有成功启动前台服务
            return START_NOT_STICKY
        }

        // 持有 WakeLock
        wakeLock?.acquire(24 * 60 * 60 * 1000L) // 最多 24 小时

        // Read only after validation, so both fields are non-empty here and the timer's
        // empty-string fallbacks do not apply.
        call_type = intent.getStringExtra("call_type")
        call_user_id = intent.getStringExtra("call_user_id")
        // A second start command for a running service restarts the count from zero.
        time = 0 // 重置计时器

        // 开始计时任务，并先移除旧的任务防止重复
        handler.removeCallbacks(timerRunnable)
        handler.post(timerRunnable)

        // 返回 START_STICKY
        // 如果系统因内存不足终止了服务，会尝试重建，但 Intent 会是 null
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // 安全地释放资源
        try {
            // Removing the runnable first keeps a pending tick from posting time or requesting a
            // charge after the service is gone.
            handler.removeCallbacks(timerRunnable) // 停止计时任务
            // isHeld is checked because releasing a lock that is not held throws, as when the
            // service stops before reaching the acquire.
            if (wakeLock?.isHeld == true) {
                wakeLock?.release()
            }
            // Passing true also removes the ongoing notification.
            stopForeground(true)
        } catch (e: Exception) {
            LogUtils.e("BillingService", "Error during onDestroy, forcing hangup.", e)
            // 资源释放失败时，尝试挂断通话
            try {
                MyApplication.getInstance().callHangup()
            } catch (hangupException: Exception) {
                LogUtils.e("BillingService", "Hangup after onDestroy failure failed", hangupException)
            }
        }
    }

    // 当用户从最近任务列表划掉应用时，强制挂断通话
    override fun onTaskRemoved(rootIntent: Intent?) {
        // Hangs up before stopping itself, so onDestroy then only cleans up the timer, wake lock
        // and notification.
        super.onTaskRemoved(rootIntent)
        LogUtils.w("BillingService", "Task removed, forcing hangup.")
        try {
            MyApplication.getInstance().callHangup()
        } catch (e: Exception) {
            LogUtils.e("BillingService", "Hangup after task removed failed", e)
        }
        stopSelf() // 确保服务本身也被停止
    }

    private fun createForegroundNotification(): Notification {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel with an existing id does not change its importance, so this id keeps
        // the settings fixed at first creation.
        val channelId = "tui_call_kit_billing_notification_v2"

        // Android 8.0 (Oreo) 及以上版本需要创建 NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "音视频通话服务"
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH).apply {
                description = "用于音视频通话，保证通话正常进行"
            }
            notificationManager.createNotificationChannel(channel)
        }

        // 使用 NotificationCompat 来构建通知以获得最佳兼容性
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .setContentText("正在通话中")
            .setOngoing(true) // 使通知不可滑动清除
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_CALL) // 声明通知类别为通话

        return builder.build()
    }

    /**
     * Start-only service: returning null means no client can bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        /**
         * Id passed to startForeground for the ongoing call notification.
         */
        private const val NOTIFICATION_ID = 1002
    }
}
