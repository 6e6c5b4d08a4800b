/*
 * Wraps endpoints of a remote health-service HTTP API behind one lazily created shared instance,
 * one method per endpoint. Each method either fills a URL template with its arguments through
 * String.format and sends a GET, or serializes a request object with Gson and posts it as JSON,
 * always through RequestUtil. The response text is then parsed by Gson into a typed response
 * object. No method returns null: a null parse result or any thrown exception is replaced by a
 * freshly built response object, usually carrying a message, so callers inspect that object
 * instead of catching exceptions. The methods share no state besides the singleton and can be
 * called in any order; each returns only after the response text has been read and parsed.
 */
package com.galvoro.app.service;

import java.lang.reflect.Type;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.AcceptSign;
import com.galvoro.app.entity.CardCharge4Json;
import com.galvoro.app.entity.CheckMove;
import com.galvoro.app.entity.DepartmentInfo4Json;
import com.galvoro.app.entity.DocQue;
import com.galvoro.app.entity.DoctQuestion4json;
import com.galvoro.app.entity.DoctQuestions4json;
import com.galvoro.app.entity.DoctorInfo4Json;
import com.galvoro.app.entity.DoctorOfTeam4Json;
import com.galvoro.app.entity.Evalutedoct4json;
import com.galvoro.app.entity.FtpAttachment4Json;
import com.galvoro.app.entity.MovementByTime4Json;
import com.galvoro.app.entity.SFDoctorInfoSupply4Json;
import com.galvoro.app.entity.SFJianKang4Json;
import com.galvoro.app.entity.SFLastDossinfo4Json;
import com.galvoro.app.entity.SFListDocAndTeam4Json;
import com.galvoro.app.entity.SFTeamDoctor4Json;
import com.galvoro.app.entity.UndoPlanCount4Json;
import com.galvoro.app.view.healthrecord.AcceptSign4Json;
import com.galvoro.app.view.healthrecord.ChargeDaily4Json;
import com.galvoro.app.view.healthrecord.ChargeDayDetail4Json;
import com.galvoro.app.view.healthrecord.ChargePeriod4Json;
import com.galvoro.app.view.healthrecord.ListHealingPathInfo4Json;
import com.galvoro.app.view.healthrecord.PathDetail4Json;
import com.galvoro.app.view.healthrecord.ZlapDialog4Json;
import com.galvoro.app.view.healthrecord.wraprecyclerview.HealingPath4Json;
import com.galvoro.app.view.healthrecord.wraprecyclerview.Zlap4Json;
import com.ixveren.bean.SelectedMemberBean;

public class EvalutedoctService {
	/**
	 * Sole shared instance, created on the first getInstance call. The field has the same name as
	 * the class; in expression context Java resolves the bare name to this field, not the type.
	 */
	private static EvalutedoctService EvalutedoctService;

	/**
	 * Synchronized on the class so two threads calling at the same time cannot both see null and
	 * build separate instances; after the first call every caller receives the same object.
	 */
	public static synchronized EvalutedoctService getInstance() {
		if (EvalutedoctService == null) {
			EvalutedoctService = new EvalutedoctService();
		}
		return EvalutedoctService;
	}

	/**
	 * Fetches one page of evaluations for a doctor. pageNo goes into the path as given while the
	 * page size is fixed at 15 in the URL, so page 2 requests /doctorID/2/15. Gson yields null for
	 * a null or empty body, which becomes a failed result with a fixed message.
	 */
	public Evalutedoct4json Evalutedoct4json(String doctorID, int pageNo) {
		String url = String.format("https://api.healthservice.example/jklApi/rest/doctor/listEvaluations/%s/%d/15", doctorID, pageNo);
		Evalutedoct4json typeList = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			LogMe.d("json", json);
			Gson gson = new Gson();
			// The anonymous TypeToken subclass captures the full target type; for this non-generic
			// class it resolves to the class itself. Every method below repeats this pattern with
			// its own response type.
			Type type = new TypeToken<Evalutedoct4json>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new Evalutedoct4json(false, "请求服务器异常!");
			}
		} catch (Exception e) {
			// The url is handed to the constructor, but msg is reassigned on the next line, so the
			// caller sees the fixed prefix followed by the exception text, for example a parse
			// error's message when the body is not valid JSON.
			typeList = new Evalutedoct4json(false, url);
			typeList.msg = "请求服务器异常，" + e.getMessage();
			e.printStackTrace();
		}
		return typeList;
	}

	/**
	 * Fetches a page of questions for a user. The format arguments place pageSize before pageNo in
	 * the path, the reverse of the parameter order: pageNo 2 with pageSize 10 gives
	 * .../userId/10/2. The stype query value is fixed at 1,5 in the URL.
	 */
	public DoctQuestion4json DoctorQuestion4json(String userId, int pageNo, int pageSize) {
		String url = String.format("https://api.healthservice.example/mhealthApi/rest/adv/question/%s/%d/%d?type=%s&stype=%s",userId,  pageSize,pageNo,"","1,5")	;
		LogMe.d("URL",url);
		DoctQuestion4json typeList = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			LogMe.d("json", json);
			Gson gson = new Gson();
			Type type = new TypeToken<DoctQuestion4json>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new DoctQuestion4json(false, "请求服务器异常!");
			}
		} catch (Exception e) {
			typeList = new DoctQuestion4json(false, url);
			typeList.msg = "请求服务器异常，" + e.getMessage();
			e.printStackTrace();
		}
		return typeList;
	}

	/**
	 * Posts a query for a doctor's orders. docParams is serialized with Gson and wrapped under a
	 * params key, so a DocQue serializing to {"x":1} is sent as the body { "params":{"x":1}}. The
	 * same Gson instance later parses the reply; failure handling matches the GET methods.
	 */
	public DoctQuestions4json DoctorQuestions(DocQue docParams) {

		Gson gson = new Gson();
		String json1 = gson.toJson(docParams);
		StringBuffer params = new StringBuffer();
		// The wrapper is assembled by string concatenation rather than by Gson, so json1 is
		// embedded verbatim; Gson's toJson of a null docParams produces the literal null, giving {
		// "params":null}.
		params.append(" { \"params\":").append(json1).append("}");
		String url= "https://api.healthservice.example/jklApi/rest/advOrder/findDoctorOrder";
		LogMe.d("URL",url);
		DoctQuestions4json typeList = null;
		try {
			// postJson takes the whole body as a string, so the wrapper above must already be
			// complete JSON when it is sent.
			String json = RequestUtil.postJson(url, params.toString());
			LogMe.d("json", json);
			Type type = new TypeToken<DoctQuestions4json>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new DoctQuestions4json(false, "请求服务器异常!");
			}
		} catch (Exception e) {
			typeList = new DoctQuestions4json(false, url);
			typeList.msg = "请求服务器异常，" + e.getMessage();
			e.printStackTrace();
		}
		return typeList;
	}

	/**
	 * Lists department members for memberId. The id becomes a path segment exactly as passed, with
	 * no encoding, so a value containing / or ? changes the URL that is requested.
	 */
	public DoctorOfTeam4Json getDepartmentMemberList(String memberId) {
		String url = String.format("https://api.healthservice.example/mhealthApi/rest/departmentMember/getDepartmentMemberList/%s",memberId);
		LogMe.d("URL",url);
		DoctorOfTeam4Json typeList = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			LogMe.d("json", json);
			Gson gson = new Gson();
			Type type = new TypeToken<DoctorOfTeam4Json>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new DoctorOfTeam4Json(false, "请求服务器异常!");
			}
		} catch (Exception e) {
			typeList = new DoctorOfTeam4Json(false, url);
			typeList.msg = "请求服务器异常，" + e.getMessage();
			e.printStackTrace();
		}
		return typeList;
	}
	/**
	 * Activates a rechargeable card through a GET request; userId and cardNo become consecutive
	 * path segments in that order, and the outcome is read from the parsed CardCharge4Json.
	 */
	public CardCharge4Json getCardCharge(String userId, String cardNo) {
		String url = String.format("https://api.healthservice.example/mhealthApi/rest/user/rechargeableCardActivate/%s/%s", userId, cardNo);
		LogMe.d("URL",url);
		CardCharge4Json typeList = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			LogMe.d("json", json);
			Gson gson = new Gson();
			Type type = new TypeToken<CardCharge4Json>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new CardCharge4Json(false, "请求服务器异常!");
			}
		} catch (Exception e) {
			typeList = new CardCharge4Json(false, url);
			typeList.msg = "请求服务器异常，" + e.getMessage();
			e.printStackTrace();
		}
		return typeList;
	}
	/**
	 * Searches doctors with searchParam as the final path segment. The value is inserted
	 * unencoded, so free text containing spaces or slashes reaches the server exactly as
	 * formatted.
	 */
	public DoctorInfo4Json getAllDoctor(String searchParam) {
		String url = String.format("https://api.healthservice.example/mhealthApi/rest/doctorSearch/getAllDoctor/%s", searchParam);
		LogMe.d("URL",url);
		DoctorInfo4Json typeList = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			LogMe.d("json", json);
			Gson gson = new Gson();
			Type type = new TypeToken<DoctorInfo4Json>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new DoctorInfo4Json(false, "请求服务器异常!");
			}
		} catch (Exception e) {
			typeList = new DoctorInfo4Json(false, url);
			typeList.msg = "请求服务器异常，" + e.getMessage();
			e.printStackTrace();
		}
		return typeList;
	}
	/**
	 * Fetches details for one department member; same request, parse and failure handling as
	 * getDepartmentMemberList, with a different response type.
	 */
	public DepartmentInfo4Json getDepartmentMemberInfo(String memberId) {
		String url = String.format("https://api.healthservice.example/mhealthApi/rest/departmentMember/getDepartmentMemberInfo/%s",memberId);
		LogMe.d("URL",url);
		DepartmentInfo4Json typeList = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			LogMe.d("json", json);
			Gson gson = new Gson();
			Type type = new TypeToken<DepartmentInfo4Json>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new DepartmentInfo4Json(false, "请求服务器异常!");
			}
		} catch (Exception e) {
			typeList = new DepartmentInfo4Json(false, url);
			typeList.msg = "请求服务器异常，" + e.getMessage();
			e.printStackTrace();
		}
		return typeList;
	}

    /**
     * The SF methods handle failure differently from those above: they build the response with the
     * no-argument constructor and set only msg, using the bare exception message without the
     * prefix. The hospitalId query value is fixed in the URL.
     */
    public SFListDocAndTeam4Json getSFListDoc(String patientId) {
        String url = String.format("https://api.healthservice.example/jklApi/rest/dossier/listDoctorsAndTeams/%s?hospitalId=0000",patientId);
		LogMe.d("URL",url);
		SFListDocAndTeam4Json typeList = null;
		try {
            String json = RequestUtil.getRequest(url, true);
            LogMe.d("json", json);
            Gson gson = new Gson();
            Type type = new TypeToken<SFListDocAndTeam4Json>() {
            }.getType();
            typeList = gson.fromJson(json, type);
            if (typeList == null) {
                typeList = new SFListDocAndTeam4Json();
                typeList.setMsg("请求服务器异常");
            }
        } catch (Exception e) {
            typeList = new SFListDocAndTeam4Json();
            // e.getMessage() can be null, for example for some NullPointerExceptions, in which
            // case the returned object's msg is set to null.
            typeList.setMsg(e.getMessage());
            e.printStackTrace();
        }
        return typeList;
    }

    /**
     * Fetches a doctor's information together with the services offered; doctorId is the path
     * segment and userId is passed as a query parameter.
     */
    public SFDoctorInfoSupply4Json getSFDoctorInfoSupply(String doctorId, String userId) {
        String url = String.format("https://api.healthservice.example/jklApi/rest/doctor/queryingDoctorInfoAndSupplyService/%s?userId=%s",
				doctorId, userId);
        LogMe.d("URL",url);
        SFDoctorInfoSupply4Json typeList = null;
        try {
            String json = RequestUtil.getRequest(url, true);
            LogMe.d("json", json);
            Gson gson = new Gson();
            Type type = new TypeToken<SFDoctorInfoSupply4Json>() {
            }.getType();
            typeList = gson.fromJson(json, type);
            if (typeList == null) {
                typeList = new SFDoctorInfoSupply4Json();
                typeList.setMsg("请求服务器异常");
            }
        } catch (Exception e) {
            typeList = new SFDoctorInfoSupply4Json();
            typeList.setMsg(e.getMessage());
            e.printStackTrace();
        }
        return typeList;
    }

    /**
     * Fetches team and doctor information in one request; doctorId and teamId are path segments in
     * that order and userId is a query parameter.
     */
    public SFTeamDoctor4Json getSFTeamDoctor(String doctorId, String teamId, String userId) {
        String url = String.format("https://api.healthservice.example/jklApi/rest/doctor/queryingTeamInfoAndDoctorInfoAndCsmDoctorReplySetting/%s/%s?userId=%s",
                doctorId, teamId, userId);
        LogMe.d("URL",url);
        SFTeamDoctor4Json typeList = null;
        try {
            String json = RequestUtil.getRequest(url, true);
            LogMe.d("json", json);
            Gson gson = new Gson();
            Type type = new TypeToken<SFTeamDoctor4Json>() {
            }.getType();
            typeList = gson.fromJson(json, type);
            if (typeList == null) {
                typeList = new SFTeamDoctor4Json();
                typeList.setMsg("请求服务器异常");
            }
        } catch (Exception e) {
            typeList = new SFTeamDoctor4Json();
            typeList.setMsg(e.getMessage());
            e.printStackTrace();
        }
        return typeList;
    }

    /**
     * Fetches the latest dossier information for a patient. patientId is the path segment, and
     * doctorId and teamId travel as query parameters in that order.
     */
    public SFLastDossinfo4Json getSFLastDossier(String patientId, String doctorId, String teamId) {
        String url = String.format("https://api.healthservice.example/mhealthApi/rest/healthyFiles/getLatestDossierInfo/%s?doctorId=%s&teamId=%s",
                patientId, doctorId, teamId);
		LogMe.d("URL",url);
		SFLastDossinfo4Json typeList = null;
		try {
            String json = RequestUtil.getRequest(url, true);
            LogMe.d("json", json);
            Gson gson = new Gson();
            Type type = new TypeToken<SFLastDossinfo4Json>() {
            }.getType();
            typeList = gson.fromJson(json, type);
            if (typeList == null) {
                typeList = new SFLastDossinfo4Json();
                typeList.setMsg("请求服务器异常");
            }
        } catch (Exception e) {
            typeList = new SFLastDossinfo4Json();
            typeList.setMsg(e.getMessage());
            e.printStackTrace();
        }
        return typeList;
    }

    /**
     * Lists the informed consents for a patient. A null parse sets a short failure message; an
     * exception instead sets the server-error prefix followed by the exception text.
     */
    public ZlapDialog4Json getZLAPDialog(String patientId) {
        String url = String.format("https://api.healthservice.example/jklApi/rest/healthyFiles/listInformedConsents/%s", patientId);
        LogMe.d("URL", url);
        ZlapDialog4Json typeList = null;
        try {
            String json = RequestUtil.getRequest(url, true);
            LogMe.d("json", json);
            Gson gson = new Gson();
            Type type = new TypeToken<ZlapDialog4Json>() {
            }.getType();
            typeList = gson.fromJson(json, type);
            if (typeList == null) {
                typeList = new ZlapDialog4Json();
                typeList.setMsg("请求失败");
            }
        } catch (Exception e) {
            typeList = new ZlapDialog4Json();
            typeList.setMsg("请求服务器异常，" + e.getMessage());
            e.printStackTrace();
        }
        return typeList;
    }

    /**
     * Submits a signature by posting acceptSign serialized directly as the body, without the
     * params wrapper that DoctorQuestions adds. Neither the URL nor the response is logged here.
     */
    public AcceptSign4Json acceptSign(AcceptSign acceptSign) {
        String url = "https://api.healthservice.example/jklApi/rest/healthyFiles/signInformedConsent";
        Gson gson = new Gson();
        String params = gson.toJson(acceptSign);
        AcceptSign4Json typeList = null;
        try {
            String json = RequestUtil.postJson(url, params);
            Type type = new TypeToken<AcceptSign4Json>() {
            }.getType();
            typeList = gson.fromJson(json, type);
            if (typeList == null) {
                typeList = new AcceptSign4Json(false, "请求服务器异常!");
            }
        } catch (Exception e) {
            typeList = new AcceptSign4Json(false, url);
            typeList.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return typeList;
    }

    /**
     * Posts checkMove serialized directly as the request body and parses the movement data;
     * failure handling matches acceptSign.
     */
    public MovementByTime4Json getMovementByTime(CheckMove checkMove) {
        String url = "https://api.healthservice.example/mhealthApi/rest/healthyFiles/getMovementByTime";
        Gson gson = new Gson();
        String params = gson.toJson(checkMove);
        MovementByTime4Json typeList = null;
        try {
            String json = RequestUtil.postJson(url, params);
            Type type = new TypeToken<MovementByTime4Json>() {
            }.getType();
            typeList = gson.fromJson(json, type);
            if (typeList == null) {
                typeList = new MovementByTime4Json(false, "请求服务器异常!");
            }
        } catch (Exception e) {
            typeList = new MovementByTime4Json(false, url);
            typeList.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return typeList;
    }

	/**
	 * Fetches a page of a patient's plans. pageNo precedes pageSize in the path, and status=0 is
	 * fixed in the query; getBQFK is identical except that it sends A where this sends C.
	 */
	public SFJianKang4Json findUserPlansForWx(String patientId, int pageNo, int pageSize) {
		String url = String.format("https://api.healthservice.example/csm/dhccApi/plan/findUserPlansForWx/%s/C/%d/%d?status=0", patientId, pageNo, pageSize);
		LogMe.d("URL", url);
		SFJianKang4Json typeList = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			LogMe.d("json", json);
			Gson gson = new Gson();
			Type type = new TypeToken<SFJianKang4Json>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new SFJianKang4Json(false, "请求服务器异常!");
			}
		} catch (Exception e) {
			typeList = new SFJianKang4Json(false, url);
			typeList.msg = "请求服务器异常，" + e.getMessage();
			e.printStackTrace();
		}
		return typeList;
	}

    /**
     * Same endpoint, parsing and failure handling as findUserPlansForWx; only the fixed path
     * segment differs, A here instead of C, and both return SFJianKang4Json.
     */
    public SFJianKang4Json getBQFK(String patientId, int pageNo, int pageSize) {
        String url = String.format("https://api.healthservice.example/csm/dhccApi/plan/findUserPlansForWx/%s/A/%d/%d?status=0", patientId, pageNo, pageSize);
		LogMe.d("URL", url);
		SFJianKang4Json typeList = null;
		try {
            String json = RequestUtil.getRequest(url, true);
            LogMe.d("json", json);
            Gson gson = new Gson();
            Type type = new TypeToken<SFJianKang4Json>() {
            }.getType();
            typeList = gson.fromJson(json, type);
            if (typeList == null) {
                typeList = new SFJianKang4Json(false, "请求服务器异常!");
            }
        } catch (Exception e) {
            typeList = new SFJianKang4Json(false, url);
            typeList.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return typeList;
    }

    /**
     * Lists the healing paths a patient is currently executing; failure handling matches
     * getZLAPDialog, a short message on null and the prefixed exception text on error.
     */
    public Zlap4Json getZLAP(String patientId) {
        String url = String.format("https://api.healthservice.example/jklApi/rest/healthyFiles/listPatientExecutingHealingPath/%s", patientId);
        LogMe.d("URL", url);
        Zlap4Json typeList = null;
        try {
            String json = RequestUtil.getRequest(url, true);
            LogMe.d("json", json);
            Gson gson = new Gson();
            Type type = new TypeToken<Zlap4Json>() {
            }.getType();
            typeList = gson.fromJson(json, type);
            if (typeList == null) {
                typeList = new Zlap4Json();
                typeList.setMsg("请求失败");
            }
        } catch (Exception e) {
            typeList = new Zlap4Json();
            typeList.setMsg("请求服务器异常，" + e.getMessage());
            e.printStackTrace();
        }
        return typeList;
    }

    /**
     * Fetches unfinished plans for a user and patient. The value passed as doctorId is placed in
     * the teamId query parameter. A null parse returns a new object with no message set, unlike
     * most methods above.
     */
    public UndoPlanCount4Json getUndoCount(String userId, String patientId, String doctorId) {
        String url = String.format("https://api.healthservice.example/jklApi/rest/csmPlan/getUnfinishedPlansForJKL/%s/%s?teamId=%s", userId, patientId, doctorId);
        LogMe.d("URL", url);
        UndoPlanCount4Json typeList = null;
        try {
            String json = RequestUtil.getRequest(url, true);
            LogMe.d("json", json);
            Gson gson = new Gson();
            Type type = new TypeToken<UndoPlanCount4Json>() {
            }.getType();
            typeList = gson.fromJson(json, type);
            if (typeList == null) {
                typeList = new UndoPlanCount4Json();
            }
        } catch (Exception e) {
            typeList = new UndoPlanCount4Json();
            typeList.setMsg(e.getMessage());
            e.printStackTrace();
        }
        return typeList;
    }

	/**
	 * Lists attachments with doctorId then user_id as path segments; like getUndoCount, a null
	 * parse returns a bare object without a message, while an exception sets msg to the exception
	 * text.
	 */
	public FtpAttachment4Json getFtpAttachment(String doctorId, String user_id) {
		String url = String.format("https://api.healthservice.example/jklApi/rest/diseaseCourse/listFtpAttachments/%s/%s", doctorId, user_id);
		LogMe.d("URL", url);
		FtpAttachment4Json typeList = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			LogMe.d("json", json);
			Gson gson = new Gson();
			Type type = new TypeToken<FtpAttachment4Json>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new FtpAttachment4Json();
			}
		} catch (Exception e) {
			typeList = new FtpAttachment4Json();
			typeList.setMsg(e.getMessage());
			e.printStackTrace();
		}
		return typeList;
	}
	
	/**
	 * From here to the end, methods log neither the URL nor the response. This lists all healing
	 * paths of a patient; getRecordHealingPath returns the same response type for a single
	 * dossier.
	 */
	public HealingPath4Json getHealingPath(String patientId){
		String url=String.format("https://api.healthservice.example/jklApi/rest/healthyFiles/listPatientHealingPath/%s",patientId);
		HealingPath4Json typeList = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<HealingPath4Json>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new HealingPath4Json();
			}
		} catch (Exception e) {
			typeList = new HealingPath4Json();
			typeList.setMsg(e.getMessage());
			e.printStackTrace();
		}
		return typeList;
	}

	/**
	 * Same parsing and failure handling as getHealingPath, but the path segment is a dossierId and
	 * the endpoint lists paths for that dossier.
	 */
	public HealingPath4Json getRecordHealingPath(String dossierId){
		String url=String.format("https://api.healthservice.example/jklApi/rest/healthyFiles/listHealingPath/%s",dossierId);
		HealingPath4Json typeList = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<HealingPath4Json>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new HealingPath4Json();
			}
		} catch (Exception e) {
			typeList = new HealingPath4Json();
			typeList.setMsg(e.getMessage());
			e.printStackTrace();
		}
		return typeList;
	}

	/**
	 * Fetches the information for one healing path by pathId; a null parse sets a short failure
	 * message, and an exception sets the bare exception text.
	 */
	public ListHealingPathInfo4Json getListHealingPathInfo(String pathId){
		String url=String.format("https://api.healthservice.example/jklApi/rest/healthyFiles/listHealingPathInfo/%s",pathId);
		ListHealingPathInfo4Json typeList = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<ListHealingPathInfo4Json>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new ListHealingPathInfo4Json();
				typeList.setMsg("请求失败");
			}
		} catch (Exception e) {
			typeList = new ListHealingPathInfo4Json();
			typeList.setMsg(e.getMessage());
			e.printStackTrace();
		}
		return typeList;
	}

	/**
	 * Fetches the details of one path item by itemId, with the same failure handling as
	 * getListHealingPathInfo.
	 */
	public PathDetail4Json getPathDetail(String itemId){
		String url=String.format("https://api.healthservice.example/jklApi/rest/healthyFiles/getPathItemInfo/%s",itemId);
		PathDetail4Json typeList = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<PathDetail4Json>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new PathDetail4Json();
				typeList.setMsg("请求失败");
			}
		} catch (Exception e) {
			typeList = new PathDetail4Json();
			typeList.setMsg(e.getMessage());
			e.printStackTrace();
		}
		return typeList;
	}

	/**
	 * Lists a patient's hospital stays between two dates. beginDate and endDate are inserted as
	 * path segments exactly as given, so the caller must produce whatever format the server
	 * accepts.
	 */
	public ChargePeriod4Json getChargePeriod(String patientId, String beginDate, String endDate){
		String url=String.format("https://api.healthservice.example/jklApi/rest/healthyFiles/listDossiersBeInHospitalNew/%s/%s/%s",patientId,beginDate,endDate);
		ChargePeriod4Json typeList = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<ChargePeriod4Json>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new ChargePeriod4Json();
				typeList.setMsg("请求失败");
			}
		} catch (Exception e) {
			typeList = new ChargePeriod4Json();
			typeList.setMsg(e.getMessage());
			e.printStackTrace();
		}
		return typeList;
	}

	/**
	 * Fetches the currently selected user for userId. The response type comes from a separate bean
	 * package but follows the same handling, setting msg in both failure cases.
	 */
	public SelectedMemberBean getSelectedFamilyMember(String userId){
		String url=String.format("https://api.healthservice.example/jklApi/rest/user/getSelectedUser/%s",userId);
		SelectedMemberBean typeList = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<SelectedMemberBean>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new SelectedMemberBean();
				typeList.setMsg("请求失败");
			}
		} catch (Exception e) {
			typeList = new SelectedMemberBean();
			typeList.setMsg(e.getMessage());
			e.printStackTrace();
		}
		return typeList;
	}

	/**
	 * Fetches the expense summary of one hospital stay, identified by patientId and inHospitalId
	 * as consecutive path segments.
	 */
	public ChargeDaily4Json getChargeDaily(String patientId, String inHospitalId){
		String url=String.format("https://api.healthservice.example/jklApi/rest/healthyFiles/expensesListHomePage/%s/%s",patientId,inHospitalId);
		ChargeDaily4Json typeList = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<ChargeDaily4Json>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new ChargeDaily4Json();
				typeList.setMsg("请求失败");
			}
		} catch (Exception e) {
			typeList = new ChargeDaily4Json();
			typeList.setMsg(e.getMessage());
			e.printStackTrace();
		}
		return typeList;
	}

	/**
	 * Fetches billing detail for one stay within a date range. The four arguments fill the path in
	 * order patientId, inHospitalId, beginDate, endDate, each inserted unencoded.
	 */
	public ChargeDayDetail4Json getDayDetail(String patientId, String inHospitalId, String beginDate, String endDate){
		String url=String.format("https://api.healthservice.example/jklApi/rest/healthyFiles/listHisBillV/%s/%s/%s/%s",patientId,inHospitalId,beginDate,endDate);
		ChargeDayDetail4Json typeList = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<ChargeDayDetail4Json>() {
			}.getType();
			typeList = gson.fromJson(json, type);
			if (typeList == null) {
				typeList = new ChargeDayDetail4Json();
				typeList.setMsg("请求失败");
			}
		} catch (Exception e) {
			typeList = new ChargeDayDetail4Json();
			typeList.setMsg(e.getMessage());
			e.printStackTrace();
		}
		return typeList;
	}
}
