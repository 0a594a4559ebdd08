// Stand-in for the user-trace client library (not served): its config answer.
package com.usertrace.cdo.usertrace.domain.dto;

public class UserTraceConfigDto {
}
