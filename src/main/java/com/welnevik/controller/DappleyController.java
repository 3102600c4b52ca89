/*
 * Exposes REST endpoints that hand request parameters to DappleyService and return a ResponseVo.
 * Every handler carries LogAop, so ControllerAspect logs its inputs and outputs. Handlers bound to
 * a validation object check the BindingResult first and return the field errors without calling
 * the service. Paged lists get raw data that ResponseUtil wraps, while single lookups receive a
 * finished ResponseVo from the service. Exceptions thrown inside a handler body are caught and
 * turned into a generic failure response.
 */
package com.welnevik.controller;

import com.welnevik.aop.annotation.LogAop;
import com.welnevik.enums.ContractFuncEnum;
import com.welnevik.enums.ErrorEnum;
import com.welnevik.exceptions.BaseException;
import com.welnevik.service.DappleyService;
import com.welnevik.util.ResponseUtil;
import com.welnevik.validate.domain.HashValidate;
import com.welnevik.validate.domain.IndexValidate;
import com.welnevik.validate.domain.MatchValidate;
import com.welnevik.validate.domain.PageValidate;
import com.welnevik.validate.domain.WalletValidate;
import com.welnevik.vo.ResponseVo;
import com.dappley.java.core.util.ObjectUtils;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Allows cross-origin calls to every handler here with Spring's default CORS settings.
 */
@CrossOrigin
@RestController
public class DappleyController {
    private static final Logger log = LoggerFactory.getLogger(DappleyController.class);
    @Autowired
    private DappleyService dappleyService;

    @LogAop
    @RequestMapping(value = "getTailBlocks",method = RequestMethod.GET)
    public ResponseVo getTailBlocks(){
        ResponseVo responseVo;
        // Every exception is caught here, so it never reaches ControllerAspect's error branch; the
        // aspect logs the failure ResponseVo as an ordinary response, and this handler keeps no
        // record of the cause.
        try {
            responseVo = ResponseUtil.buildSuccessResponse(dappleyService.getTailBlocks());
        } catch (Exception e) {
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;
    }

    @LogAop
    @RequestMapping(value = "getSubChainBlocks",method = RequestMethod.GET)
    public ResponseVo getSubChainTailBlocks(@RequestParam("chainId") long chainId){
        ResponseVo responseVo;
        try {
            responseVo = ResponseUtil.buildSuccessResponse(dappleyService.getSubChainTailBlocks(chainId));
        } catch (Exception e) {
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;
    }

    @LogAop
    @RequestMapping(value = "getTailTransactions",method = RequestMethod.GET)
    public ResponseVo getTailTransactions(){
        ResponseVo responseVo;
        try {
            responseVo = ResponseUtil.buildSuccessResponse(dappleyService.getTailTransactions());
        } catch (Exception e) {
            // Only the message is logged, at info level and without a stack trace; getTransactions
            // and getReward do the same, and the other handlers log nothing.
            log.info("getTailTransactions error info is :"+e.getMessage());
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;
    }

    @LogAop
    @RequestMapping(value = "getBlocks",method = RequestMethod.POST)
    public ResponseVo getBlocks(@Valid PageValidate pageValidate, BindingResult result){
        ResponseVo responseVo;
        try {
            // Validation errors are returned through buildFailResponse(result) and the service is
            // never called.
            if(result.hasErrors()){
                responseVo = ResponseUtil.buildFailResponse(result);
            }else {
                // The service returns plain data here, which buildSuccessResponse wraps as a
                // success.
                responseVo = ResponseUtil.buildSuccessResponse(dappleyService.getBlocks(pageValidate));
            }
        } catch (Exception e) {
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;
    }

    @LogAop
    @RequestMapping(value = "getTransactions",method = RequestMethod.POST)
    public ResponseVo getTransactions(@Valid PageValidate pageValidate, BindingResult result){
        ResponseVo responseVo;
        try {
            if(result.hasErrors()){
                responseVo = ResponseUtil.buildFailResponse(result);
            }else {
                responseVo = ResponseUtil.buildSuccessResponse(dappleyService.getTransactions(pageValidate));
            }
        } catch (Exception e) {
            log.info("getTransactions error info is :"+e.getMessage());
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;
    }

    @LogAop
    @RequestMapping(value = "/getBlockByIndex",method = RequestMethod.GET)
    public ResponseVo getBlockByIndex(@Valid IndexValidate validate, BindingResult result){
        ResponseVo responseVo;
        try {
            if(result.hasErrors()){
                responseVo = ResponseUtil.buildFailResponse(result);
            }else {
                // The service builds the ResponseVo itself, so it alone decides whether a valid
                // index yields success or failure.
                responseVo = dappleyService.getBlockByIndex(validate);
            }
        } catch (Exception e) {
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;
    }

    @LogAop
    @RequestMapping(value = "/getBlockByHash",method = RequestMethod.GET)
    public ResponseVo getBlockByHash(@Valid HashValidate validate, BindingResult result){
        ResponseVo responseVo;
        try {
            if(result.hasErrors()){
                responseVo = ResponseUtil.buildFailResponse(result);
            }else {
                responseVo = dappleyService.getBlockByHash(validate);
            }
        } catch (Exception e) {
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;
    }

    @LogAop
    @RequestMapping(value = "/getTransactionByHash",method = RequestMethod.GET)
    public ResponseVo getTransactionByHash(@Valid HashValidate validate, BindingResult result){
        ResponseVo responseVo;
        try {
            if(result.hasErrors()){
                responseVo = ResponseUtil.buildFailResponse(result);
            }else {
                responseVo = dappleyService.getTransactionByHash(validate);
            }
        } catch (Exception e) {
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;
    }
    @LogAop
    @RequestMapping(value = "/getMatchInfo",method = RequestMethod.GET)
    public ResponseVo getMatchInfo(@Valid MatchValidate validate, BindingResult result){
        ResponseVo responseVo;
        try {
            if(result.hasErrors()){
                responseVo = ResponseUtil.buildFailResponse(result);
            }else {
                responseVo = dappleyService.getMatchInfo(validate);
            }
        } catch (Exception e) {
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;
    }

    @LogAop
    @RequestMapping(value = "/getReward",method = RequestMethod.GET)
    public ResponseVo getReward(@Valid WalletValidate validate, BindingResult result){
        ResponseVo responseVo;
        try {
            if(result.hasErrors()){
                responseVo = ResponseUtil.buildFailResponse(result);
            }else {
                responseVo = dappleyService.getReward(validate);
            }
        } catch (Exception e) {
            log.info("error info is :"+e.getMessage());
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;
    }



    @LogAop
    @RequestMapping(value = "/getTailContractCallList",method = RequestMethod.POST)
    public ResponseVo getTailContractCallList(@RequestParam(value = "func",required = false) String funcName, @RequestParam(value = "keyOrValue",required = false) String keyOrValue){
        ResponseVo responseVo;
        try {
                responseVo = ResponseUtil.buildSuccessResponse(dappleyService.getTailContractCallList(funcName,keyOrValue));
        } catch (Exception e) {
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;

    }

    @LogAop
    @RequestMapping(value = "/getContractCallList",method = RequestMethod.POST)
    public ResponseVo getContractCallList(@Valid PageValidate pageValidate, BindingResult result){
        ResponseVo responseVo;
        try {
            if(result.hasErrors()){
                responseVo = ResponseUtil.buildFailResponse(result);
            }else {
                responseVo = ResponseUtil.buildSuccessResponse(dappleyService.getContractCallList(pageValidate));
            }
        } catch (Exception e) {
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;
    }

    @LogAop
    @RequestMapping(value = "/getContractCall",method = RequestMethod.POST)
    public ResponseVo getContractCall(@RequestParam("func") String funcName,@RequestParam(value = "key",required = false) String key,@RequestParam(value = "value",required = false) String value){
        ResponseVo responseVo;
        try {
            if (ObjectUtils.isEmpty(key) && ObjectUtils.isEmpty(value)){
                responseVo = ResponseUtil.buildFailResponse(new BaseException(ErrorEnum.KEYWORDS_ERROR));
            }else {
                responseVo = dappleyService.getContractCall(funcName,key,value);
            }
        } catch (Exception e) {
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;
    }

    @LogAop
    @RequestMapping(value = "/getContractCallByPrefix",method = RequestMethod.POST)
    public ResponseVo getContractCallByPrefix(@RequestParam("func") ContractFuncEnum funcEnum,@RequestParam(value = "keyPrefix",required = false) String keyPrefix,@RequestParam(value = "limitSize",required = false,defaultValue = "1000") Integer limitSize){
        ResponseVo responseVo;
        try {
            // The service only runs with a keyPrefix that ObjectUtils does not consider empty.
            if (ObjectUtils.isEmpty(keyPrefix)){
                responseVo = ResponseUtil.buildFailResponse(new BaseException(ErrorEnum.KEYWORDS_ERROR));
            }else {
                responseVo = dappleyService.getContractCallListByKeyPrefix(funcEnum,keyPrefix,limitSize);
            }
        } catch (Exception e) {
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;
    }

    @LogAop
    @RequestMapping(value = "/getContractConfig",method = RequestMethod.GET)
    public ResponseVo getContractConfig(){
        ResponseVo responseVo;
        try {
            responseVo = dappleyService.getContractConfig();
        } catch (Exception e) {
            responseVo = ResponseUtil.buildFailResponse();
        }
        return responseVo;
    }
}
