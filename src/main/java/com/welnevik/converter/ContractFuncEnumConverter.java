/*
 * Spring converter that turns a request string into a ContractFuncEnum by looking it up through
 * getByValue, yielding null instead of an error when the lookup throws.
 */
package com.welnevik.converter;

import com.welnevik.enums.ContractFuncEnum;

import org.springframework.core.convert.converter.Converter;
import org.springframework.stereotype.Component;

@Component
public class ContractFuncEnumConverter implements Converter<String, ContractFuncEnum> {

    /**
     * Any exception from the lookup becomes null, so the caller receives a null enum rather than a
     * conversion failure.
     */
    @Override
    public ContractFuncEnum convert(String source) {
        try {
            return ContractFuncEnum.getByValue(source);
        }catch (Exception e){
            return null;
        }
    }
}
