/*
 * Names each server operation and binds it to a relative path, an HTTP method and a retry count,
 * which RequestMaker passes into each Request. Every listed entry uses the one-argument
 * constructor, so each one keeps the defaults of POST and one retry.
 */
package com.brameria.aigo.framework.network;

/**
 * 接口定义
 */
public enum ServerInterfaceDefinition {

	//登录/用户
	OPT_CAPTCHA("/Aigo/user/getCaptcha.do"),
	
	OPT_BINDCAPTCHA("/Aigo/user/getCaptchaByPhone.do"),
	
	OPT_REGISTER("/Aigo/user/register.do"),
	
	OPT_BIND("/Aigo/user/bindPhone.do"),
	
	OPT_NCAPTCHA("/Aigo/user/getNCaptcha.do"),
	
	OPT_PASSWORDSAVE("/Aigo/user/passwordSave.do"),
	
	OPT_LOGIN("/Aigo/user/login.do"),
	
	OPT_EXTRALOGIN("/Aigo/user/thirdLogin.do"),
	
	OPT_USERHEAD("/Aigo/user/updateUserAvatar.do"),
	
	OPT_USERINFO("/Aigo/user/updateUserInfo.do"),
	
	OPT_MYSELF("/Aigo/user/selectMyself.do"),
	
	OPT_BASEINFORMATION("/Aigo/user/basicInformation.do"),
	
	//记录
	
	OPT_INSERTRECORED("/Aigo/record/insertRecord.do"),
	
	OPT_USERRECORD("/Aigo/user/userRecord.do"),
	
	OPT_USERRECORDCONDITION("/Aigo/user/userRecordByExist.do"),
	
	//升级
	
	OPT_APPUPDATE("/Aigo/version/getVersionCode.do"),
	
	/**
	 * Unlike the other paths, this one is not under /Aigo and ends with "?".
	 */
	OPT_version("/versionUpdate.do?"),
	
	
	/**
	 * The semicolon ends the constant list; the fields and constructors declared after it depend
	 * on this.
	 */
	;
	
	private String opt;
	/**
	 * Default kept by every entry built with the one-argument constructor.
	 */
	private RequestMethod requestMethod = RequestMethod.POST;
	/**
	 * 请求失败后重试次数
	 */
	private int retryNumber = 1;

	private ServerInterfaceDefinition(String opt) {
		this.opt = opt;
	}

	private ServerInterfaceDefinition(String opt, RequestMethod requestMethod) {
		this.opt = opt;
		this.requestMethod = requestMethod;
	}
	
	/**
	 * Sets all three properties, overriding both the POST and retry defaults.
	 */
	private ServerInterfaceDefinition(String opt, RequestMethod requestMethod, int retryNumber) {
		this.opt = opt;
		this.requestMethod = requestMethod;
		this.retryNumber = retryNumber;
	}

	public String getOpt() {
		return opt;
	}
	
	public RequestMethod getRequestMethod() {
		return requestMethod;
	}
	
	public int getRetryNumber() {
		return retryNumber;
	}

	/**
	 * HTTP verbs, each carrying its name as a string for the request layer.
	 */
	public enum RequestMethod {
		POST("POST"), GET("GET");
		
		private String requestMethodName;
		
		private RequestMethod(String requestMethodName) {
			this.requestMethodName = requestMethodName;
		}
		
		public String getRequestMethodName() {
			return requestMethodName;
		}
	};
	
}
