/*
 * Builds one Request per server operation, pairing a parameter map with the
 * ServerInterfaceDefinition entry that holds the endpoint path, HTTP method and retry count.
 * Almost every method puts its arguments into a fastjson JSONObject, serializes it, and stores
 * that JSON text as the value of a single "info" form parameter. getVersionRequest is the
 * exception: it sends a plain "type" parameter instead. Any exception thrown while building is
 * printed and swallowed, so every method can return null and callers must check for it. One shared
 * instance is created lazily through getInstance.
 */
package com.brameria.aigo.framework.network;

import com.alibaba.fastjson.JSONObject;
import com.brameria.aigo.framework.application.SoftApplication;
import com.brameria.aigo.framework.spfs.SharedPrefHelper;
import com.brameria.aigo.framework.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestMaker
{

	/**
	 * Form-parameter key under which the serialized JSON payload is sent.
	 */
	private static final String INFO = "info";
	private static final String AUTH = "auth";
	private SoftApplication softApplication = SoftApplication.softApplication;
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static RequestMaker requestMaker = null;

	/**
	 * Private so that instances are obtained only through getInstance.
	 */
	private RequestMaker()
	{
	};

	/**
	 * 获取RequestMaker对象
	 * 
	 * @return
	 */
	public static RequestMaker getInstance()
	{
		// The first call creates the instance; later calls return that same object.
		if (requestMaker == null)
		{
			requestMaker = new RequestMaker();
		}
		return requestMaker;
	}

	/**
	 * 检查更新
	 * 
	 * @return
	 */
	public Request getVersionRequest(int type)
	{
		Request request = null;
		try
		{
			Map<String, String> paramsMap = new HashMap<String, String>();
			// Concatenating with "" turns the int into its decimal text, so 2 becomes "2". This
			// value goes straight into the map rather than into a JSON "info" object.
			paramsMap.put("type", "" + type);
			request = new Request(ServerInterfaceDefinition.OPT_version, paramsMap);
		} catch (Exception e)
		{
			// On failure the request stays null, and that null is what gets returned.
			e.printStackTrace();
		}

		return request;
	}

	/**
	 * 获取验证码
	 * 
	 * @return
	 */
	public Request getCaptcha(String phone)
	{
		Request request = null;
		try
		{
			// Payload is a single-field object. With fastjson's default settings, a null value is
			// left out of the serialized text.
			JSONObject object = new JSONObject();
			object.put("user_phone", phone);
			// For a phone of "123", info becomes {"user_phone":"123"}.
			String info = object.toJSONString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_CAPTCHA, paramsMap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return request;
	}

	/**
	 * 绑定验证码
	 * 
	 * @return
	 */
	public Request getBindCaptcha(String user_id, String user_phone)
	{
		Request request = null;
		try
		{
			// Same shape as getCaptcha plus user_id, but it targets the phone-bound captcha
			// endpoint.
			JSONObject object = new JSONObject();
			object.put("user_id", user_id);
			object.put("user_phone", user_phone);
			String info = object.toJSONString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_BINDCAPTCHA, paramsMap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return request;
	}

	/**
	 * 注册
	 * 
	 * @return
	 */
	public Request getRegisterRequest(String user_phone, String user_password, String user_captcha)
	{
		Request request = null;
		try
		{
			// The password is placed into the payload exactly as given; nothing here transforms
			// it.
			JSONObject object = new JSONObject();
			object.put("user_phone", user_phone);
			object.put("user_password", user_password);
			object.put("user_captcha", user_captcha);
			String info = object.toJSONString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_REGISTER, paramsMap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 绑定
	 * 
	 * @return
	 */
	public Request getBindRequest(String user_id, String user_captcha, String third_type, String user_phone)
	{
		Request request = null;
		try
		{
			// All four fields are put unconditionally, so a null argument simply drops out of the
			// default serialization.
			JSONObject object = new JSONObject();
			object.put("user_id", user_id);
			object.put("user_captcha", user_captcha);
			object.put("third_type", third_type);
			object.put("user_phone", user_phone);

			String info = object.toJSONString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_BIND, paramsMap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取新的验证码
	 * 
	 * @return
	 */
	public Request getNCaptcha(String user_phone)
	{
		Request request = null;
		try
		{
			// Same payload as getCaptcha but routed to OPT_NCAPTCHA.
			JSONObject object = new JSONObject();
			object.put("user_phone", user_phone);
			String info = object.toJSONString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_NCAPTCHA, paramsMap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return request;
	}

	/**
	 * 忘记密码
	 * 
	 * @return
	 */
	public Request getPasswardsave(String user_phone, String user_password, String user_captcha)
	{
		Request request = null;
		try
		{
			// Same three fields as getRegisterRequest; only the target endpoint, OPT_PASSWORDSAVE,
			// differs.
			JSONObject object = new JSONObject();
			object.put("user_phone", user_phone);
			object.put("user_password", user_password);
			object.put("user_captcha", user_captcha);
			String info = object.toJSONString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_PASSWORDSAVE, paramsMap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 登录
	 * 
	 * @return
	 */
	public Request getLoginRequest(String user_phone, String user_password)
	{
		Request request = null;
		try
		{
			// Phone and password are sent together inside the one "info" value.
			JSONObject object = new JSONObject();
			object.put("user_phone", user_phone);
			object.put("user_password", user_password);
			String info = object.toJSONString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_LOGIN, paramsMap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 第三方登录
	 * 
	 * @return
	 */
	public Request getExtraLoginRequest(String third_type, String third_wx, String third_qq, String third_wb)
	{
		Request request = null;
		try
		{
			// Every identifier is put whether or not it is set. Since nulls are omitted by
			// default, only the supplied ones reach the server.
			JSONObject object = new JSONObject();
			object.put("third_type", third_type);
			object.put("third_wx", third_wx);
			object.put("third_qq", third_qq);
			object.put("third_wb", third_wb);
			String info = object.toJSONString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_EXTRALOGIN, paramsMap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 修改头像
	 * 
	 * @param user_id
	 * @return
	 */
	public Request getUpdateHeadRequest(int user_id)
	{
		Request request = null;
		try
		{
			JSONObject object = new JSONObject();
			// user_id is an int here, so it serializes as a JSON number: 7 gives {"user_id":7}.
			// The String ids used elsewhere give {"user_id":"7"}.
			object.put("user_id", user_id);
			String info = object.toJSONString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_USERHEAD, paramsMap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 修改个人信息
	 * 
	 * @return
	 */
	public Request getUpdateUserInfoRequest(String user_phone, String user_name, int user_sex, String user_birthdsy, String user_card_type, String user_card, String work_address, String family_address, String contact_phone)
	{
		Request request = null;
		try
		{
			JSONObject object = new JSONObject();
			// The id comes from SharedPrefHelper rather than from a parameter, so it must already
			// be stored before this is called.
			object.put("user_id", SharedPrefHelper.getInstance().getUserId());
			// Each optional text field is added only when StringUtil.isNotNull accepts it, so a
			// rejected field is absent from the payload rather than sent empty.
			if (StringUtil.isNotNull(user_phone))
			{
				object.put("user_phone", user_phone);
			}
			if (StringUtil.isNotNull(user_name))
			{
				object.put("user_name", user_name);
			}
			// user_sex is a primitive int, so it is always sent as a number with no null check.
			object.put("user_sex", user_sex);
			if (StringUtil.isNotNull(user_birthdsy))
			{
				object.put("user_birthdsy", user_birthdsy);
			}
			if (StringUtil.isNotNull(user_card_type))
			{
				object.put("user_card_type", user_card_type);
			}
			if (StringUtil.isNotNull(user_card))
			{
				object.put("user_card", user_card);
			}
			if (StringUtil.isNotNull(work_address))
			{
				object.put("work_address", work_address);
			}
			if (StringUtil.isNotNull(family_address))
			{
				object.put("family_address", family_address);
			}
			if (StringUtil.isNotNull(contact_phone))
			{
				object.put("contact_phone", contact_phone);
			}
			String info = object.toJSONString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_USERINFO, paramsMap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 查询个人信息
	 * 
	 * @return
	 */
	public Request getMySelfRequest(String user_id)
	{
		Request request = null;
		try
		{
			JSONObject object = new JSONObject();
			// Single-field payload keyed by user_id, sent to OPT_MYSELF.
			object.put("user_id", user_id);
			String info = object.toJSONString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_MYSELF, paramsMap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return request;
	}

	/**
	 * 查询基础信息
	 * 
	 * @return
	 */
	public Request getBaseInformationRequest(String user_id)
	{
		Request request = null;
		try
		{
			JSONObject object = new JSONObject();
			// Same payload as getMySelfRequest but sent to OPT_BASEINFORMATION.
			object.put("user_id", user_id);
			String info = object.toJSONString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_BASEINFORMATION, paramsMap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 插入记录
	 * 
	 * @return
	 */
	public Request getInsertRecord(String user_id, String record_time, String record_type, String record_value)
	{
		Request request = null;
		try
		{
			JSONObject object = new JSONObject();
			object.put("user_id", user_id);
			object.put("record_time", record_time);
			object.put("record_type", record_type);
			object.put("record_value", record_value);
			String info = object.toJSONString();
			// The object is wrapped in brackets to send a one-element JSON array.
			// {"user_id":"1",...} becomes [{"user_id":"1",...}]; inserting at builder.length()
			// appends the closing bracket.
			StringBuilder builder = new StringBuilder(info);
			builder.insert(0, "[");
			info = builder.insert(builder.length(), "]").toString();

			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_INSERTRECORED, paramsMap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 查询用户所有记录
	 * 
	 * @return
	 */
	public Request getUserRecord(String user_id)
	{
		Request request = null;
		try
		{
			JSONObject object = new JSONObject();
			// Only user_id is sent; no type or time bounds, unlike getUserRecordCondition.
			object.put("user_id", user_id);
			String info = object.toJSONString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_USERRECORD, paramsMap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 查询用户 每一个条件 的记录
	 * 
	 * @return
	 */
	public Request getUserRecordCondition(String user_id, String type, String start_time, String end_time)
	{
		Request request = null;
		try
		{
			JSONObject object = new JSONObject();
			object.put("user_id", user_id);
			// type is always included. start_time and end_time are each added only when
			// StringUtil.isNotNull accepts them, so either bound can be left out of the payload
			// independently.
			object.put("type", type);
			if (StringUtil.isNotNull(start_time))
			{
				object.put("start_time", start_time);
			}
			if (StringUtil.isNotNull(end_time))
			{
				object.put("end_time", end_time);
			}
			String info = object.toJSONString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_USERRECORDCONDITION, paramsMap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * app升级
	 * 
	 * @return
	 */
	public Request getAppUpdate()
	{
		Request request = null;
		try
		{
			// No fields are set, so info is the empty object text "{}".
			JSONObject object = new JSONObject();
			String info = object.toJSONString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(INFO, info);
			request = new Request(ServerInterfaceDefinition.OPT_APPUPDATE, paramsMap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return request;
	}

}
