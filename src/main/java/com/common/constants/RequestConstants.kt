/*
 * Numeric ordering-field codes running 0 to 14 with no gaps or repeats, so each value identifies
 * exactly one field to order by.
 */
package com.common.constants

object RequestConstants {
  const val ORDER_FIELD_APP = 0

  const val ORDER_FIELD_HOST = 1

  const val ORDER_FIELD_CPU = 2

  const val ORDER_FIELD_RAM = 3

  const val ORDER_FIELD_ROM = 4

  const val ORDER_FIELD_IMAGE = 5

  const val ORDER_FIELD_DISK = 6

  const val ORDER_FIELD_GROUP = 7

  const val ORDER_FIELD_CLOUD = 8

  const val ORDER_FIELD_EIP = 9

  const val ORDER_FIELD_NAT = 10

  const val ORDER_FIELD_LB = 11

  const val ORDER_FIELD_DB = 12

  const val ORDER_FIELD_OUT_NET = 13

  const val ORDER_FIELD_IN_NET = 14
}
