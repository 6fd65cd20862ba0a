/*
 * Empty common base for merchant packets; it adds nothing to BasePacket.
 */
package com.talnelor.moumou.protocol.merchant;

import com.talnelor.moumou.protocol.parser.BasePacket;

public abstract class AbstractMerchantPacket extends BasePacket {

}
