/*
 * A page request in which pageNum and pageSize must each be present and at least 1; a missing or
 * zero value fails validation.
 */
package com.welnevik.validate.domain;

import lombok.Data;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@Data
public class PageValidate {
    @NotNull
    @Min(1)
    private Integer pageNum;
    @NotNull
    @Min(1)
    private Integer pageSize;
}
