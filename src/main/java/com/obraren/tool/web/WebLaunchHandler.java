package com.obraren.tool.web;

public class WebLaunchHandler extends LaunchDispatcher {
}
