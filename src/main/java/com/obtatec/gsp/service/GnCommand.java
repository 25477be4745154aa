package com.obtatec.gsp.service;

/**
 * 交给消息服务执行的任务
 */
public interface GnCommand extends Runnable {
}
