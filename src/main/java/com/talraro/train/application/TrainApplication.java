/*
 * In onCreate it keeps a static reference to itself, initialises the Baidu map SDK, installs an
 * UnCeHandler as the default handler for uncaught exceptions, and turns logging off, all before
 * the parent onCreate runs. It also tracks registered activities so that exit can finish each of
 * them, notify MobclickAgent, and end the process.
 */
package com.talraro.train.application;

import android.app.Activity;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.UnCeHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

/**
 * Keeps every activity passed to addActivity, until it is destroyed, so exit can finish them
 * together.
 */
public class TrainApplication extends FrontiaApplication {

    private static TrainApplication instance=null;
    
    private LinkedList<Activity> activityList = new LinkedList<Activity>();
    
	@Override
	public void onCreate() {
		// Stored first, so getInstance hands back this system-created object to any code that runs
		// during the rest of onCreate.
		instance = this;
		SDKInitializer.initialize(this);
        // 设置全局未捕获异常处理器
        UnCeHandler catchExcep =  new UnCeHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(catchExcep);

		// 关闭日志输出
		LogUtil.closeAll();
		super.onCreate();
	}

	public static synchronized  TrainApplication getInstance() {
		if (instance == null) {
			instance = new TrainApplication();
		}
		return instance;
	}
	/**
	 * 添加Activity 到容器中
	 *
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		if (activity != null) {
			activityList.add(activity);
		}
	}

	/**
	 * 从容器中移除已销毁的Activity
	 */
	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * The finally block runs even if a finish call throws, so the process is ended in every case.
	 */
	public void exit() {
		try {
			for (Activity activity : activityList) {
				activity.finish();
			}
		} catch (Exception e) {
		} finally {
			//结束进程

			MobclickAgent.onKillProcess(this);
			System.gc();
			System.exit(0);
		}

	}

}
