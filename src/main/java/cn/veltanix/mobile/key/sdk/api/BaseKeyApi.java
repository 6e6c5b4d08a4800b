/*
 * Empty package-private abstract base that KeyApi extends; it declares no members of its own.
 */
package cn.veltanix.mobile.key.sdk.api;

abstract class BaseKeyApi {

}
