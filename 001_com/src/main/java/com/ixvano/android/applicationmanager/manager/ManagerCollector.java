package com.ixvano.android.applicationmanager.manager;

import android.content.Context;

/**
 * 各Managerの収集を行うクラス
 */
public interface ManagerCollector {
	/**
	 * アプリケーションManager取得
	 *
	 * @return アプリケーションManager
	 */
	ApplicationManager getApplicationManager();

	/**
	 * 提供Manager取得
	 *
	 * @return 提供Manager
	 */
	ProvisioningManager getProvisioningManager();
	
	/**
	 * ダウンロードManager取得
	 * 
	 * @return ダウンロードManager
	 */
	DownloadManager getDownloadManager();
	
	/**
	 * インストールManager取得
	 * 
	 * @return インストールManager
	 */
	InstallManager getInstallManager();
	
	/**
	 * アップデートManager取得
	 * 
	 * @return アップデートManager
	 */
	UpdateManager getUpdateManager();
	
	/**
	 * 継続コンテンツManager取得
	 * 
	 * @return 継続コンテンツManager
	 */
	HistoryManager getHistoryManager();

	/**
	 * オススメManager取得
	 * 
	 * @return オススメManager
	 */
	RecommendManager getRecommendManager();
	
	/**
	 * Context取得
	 *
	 * @return Context
	 */
	Context getContext();

	/**
	 * 電源投入による起動かどうか
	 *
	 * @return 電源投入による起動の場合true
	 */
	boolean isStartByPowerOn();
}
