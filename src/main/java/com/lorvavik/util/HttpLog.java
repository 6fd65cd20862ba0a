package com.lorvavik.util;

import com.lorvavik.client.core.ClientRegistry;

public class HttpLog {
	public static void info(String log){
		ClientRegistry.getInstance().getLogger().info(log,"http");
	}
	
	public static void error(Exception e){
		ClientRegistry.getInstance().getLogger().error(e,"http");
	}
	
	public static void warn(String log){
		ClientRegistry.getInstance().getLogger().warn(log,"http");
	}
}
